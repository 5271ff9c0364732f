package app.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {

    // both kinds build the same holder around the text view
    public TextViewHolder(TextView textView, int kind) {
        super(textView);
    }
}
