package app.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.l1_2;

public final class TextViewHolder extends l1_2 {

    // both kinds build the same holder around the text view
    public TextViewHolder(TextView textView, int kind) {
        super(textView);
    }
}
