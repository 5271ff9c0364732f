/*
 * Routes a view click to one of four actions picked by the kind code given at construction, with
 * target cast to the type that kind expects. Kind 0 closes the edit-profile screen. Kind 1 builds
 * a new-profile dialog with a name field and a grid of emoji icons, and passes the choices to
 * ProfileCreateListener when Crear is pressed. Kind 2 and every higher kind run an adapter's
 * optional more-click callback. If target does not match kind, the cast throws a
 * ClassCastException at click time.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.tv.home.BrowseCarouselAdapter;
import app.tv.home.MoreCardHolder;
import app.tv.home.MoreCardHolder2;
import app.tv.home.SeriesRowAdapter;

import com.lorvano.app.EditProfileActivity;
import com.lorvano.app.ProfileSelectorActivity;
import com.lorvano.app.models.UserProfile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick: 0, 1 or 2, and any other value goes to the series-row branch.
     */
    public final int kind;
    /**
     * Must be an EditProfileActivity, ProfileSelectorActivity, BrowseCarouselAdapter or
     * SeriesRowAdapter to match kind.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        int k = kind;
        Object t = target;
        switch (k) {
            case 0: {
                Activity activity = (EditProfileActivity) t;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
            case 1: {
                ProfileSelectorActivity activity = (ProfileSelectorActivity) t;
                Map colorMap = ProfileSelectorActivity.profileColors;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Iterable profiles = activity.profiles;
                // Sizing hint only: it is the profile count when profiles is a Collection,
                // otherwise 10.
                ArrayList usedAvatars = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(profiles, 10));
                for (UserProfile profile : (Iterable<UserProfile>) profiles) {
                    usedAvatars.add(profile.getAvatar());
                }
                // Turned into a set so each palette check below is a membership test; duplicate
                // avatars among profiles collapse into one entry.
                Set usedSet = CollectionsKt.toSet(usedAvatars);
                // pick the first avatar color no existing profile uses yet
                Iterator iterator = ProfileSelectorActivity.paletteNames.iterator();
                Object candidate;
                // Ends with candidate null when the palette runs out, or with the first name not
                // in usedSet. For example, palette a, b, c with a and b in use gives c.
                do {
                    if (!iterator.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = iterator.next();
                } while (usedSet.contains((String) candidate));
                String freeColor = (String) candidate;
                // When every palette color is taken it falls back to green, so two profiles can
                // then share that color.
                String avatarColor = freeColor == null ? "green" : freeColor;
                // The proposed name is the count plus one, for example 3 profiles give Perfil 4.
                // It is not checked against existing names.
                String defaultName = "Perfil " + (activity.profiles.size() + 1);
                // Every size below is a dp value times density, cut down to an int. At density
                // 2.0, 24 dp becomes 48 px.
                float density = activity.getResources().getDisplayMetrics().density;
                LinearLayout layout = new LinearLayout(activity);
                // 1 is vertical, so the name field, label and icon grid stack from top to bottom.
                layout.setOrientation(1);
                int sidePadding = (int) (24 * density);
                int mediumPadding = (int) (16 * density);
                int cornerIndex = 0;
                layout.setPadding(sidePadding, mediumPadding, sidePadding, 0);
                EditText nameInput = new EditText(activity);
                nameInput.setText(defaultName);
                nameInput.setHint("Nombre del perfil");
                // -1 is opaque white in ARGB.
                nameInput.setTextColor(-1);
                nameInput.setHintTextColor(-7829368);
                // With all the text selected, the user's first keystroke replaces the proposed
                // name.
                nameInput.selectAll();
                int smallPadding = (int) (12 * density);
                nameInput.setPadding(mediumPadding, smallPadding, mediumPadding, smallPadding);
                layout.addView(nameInput);
                TextView avatarLabel = new TextView(activity);
                avatarLabel.setText("Elige un avatar");
                avatarLabel.setTextSize(13.0F);
                avatarLabel.setTextColor(Color.parseColor("#888888"));
                // -2 is WRAP_CONTENT for both width and height.
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
                labelParams.topMargin = smallPadding;
                labelParams.bottomMargin = (int) (8 * density);
                avatarLabel.setLayoutParams(labelParams);
                layout.addView(avatarLabel);
                // The same reference is handed to each EmojiClickListener and to
                // ProfileCreateListener. It starts with no value.
                Ref.ObjectRef selectedIcon = new Ref.ObjectRef();
                GridLayout iconGrid = new GridLayout(activity);
                // Five columns, so for example 12 emojis fill three rows of 5, 5 and 2.
                iconGrid.setColumnCount(5);
                ArrayList iconViews = new ArrayList<>();
                for (String icon : (List<String>) ProfileSelectorActivity.avatarEmojis) {
                    TextView iconView = new TextView(activity);
                    iconView.setText(icon);
                    iconView.setTextSize(24.0F);
                    // 17 is Gravity.CENTER.
                    iconView.setGravity(17);
                    int cellSize = (int) (44 * density);
                    GridLayout.LayoutParams cellParams = new GridLayout.LayoutParams();
                    cellParams.width = cellSize;
                    cellParams.height = cellSize;
                    // The chained assignment gives each cell a 4 dp gap on its right and bottom.
                    cellParams.bottomMargin = cellParams.rightMargin = (int) (4 * density);
                    iconView.setLayoutParams(cellParams);
                    iconView.setFocusable(true);
                    iconView.setClickable(true);
                    GradientDrawable background = new GradientDrawable();
                    // Shape 0 is a rectangle. The eight radii are x/y pairs for the four corners,
                    // all set to 6 dp.
                    background.setShape(0);
                    float[] radii = new float[8];
                    // cornerIndex runs through the eight radii and is set back to 0 at the end of
                    // each pass, so the next icon fills its own array.
                    for (; cornerIndex < 8; cornerIndex++) {
                        radii[cornerIndex] = 6 * density;
                    }
                    background.setCornerRadii(radii);
                    background.setColor(Color.parseColor("#1A1A1A"));
                    iconView.setBackground(background);
                    iconView.setOnClickListener(new EmojiClickListener(selectedIcon, icon, iconViews, iconView, 2));
                    iconViews.add(iconView);
                    iconGrid.addView(iconView);
                    cornerIndex = 0;
                }
                ScrollView iconScroll = new ScrollView(activity);
                // -1 is MATCH_PARENT width. The grid scrolls inside a fixed height of 100 dp.
                iconScroll.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (100 * density)));
                iconScroll.addView(iconGrid);
                layout.addView(iconScroll);
                // Cancelar has no listener, so it only closes the dialog. avatarColor is fixed
                // here, before the user picks anything.
                new AlertDialog.Builder(activity).setTitle("Nuevo Perfil").setView(layout)
                        .setPositiveButton("Crear",
                                new ProfileCreateListener(nameInput, activity, avatarColor, selectedIcon, defaultName))
                        .setNegativeButton("Cancelar", null).show();
                return;
            }
            case 2: {
                BrowseCarouselAdapter holder = (BrowseCarouselAdapter) t;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // The handler is optional; if none is set, the click does nothing.
                Function0 callback = holder.moreClickHandler;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            // Every kind other than 0, 1 or 2 ends up here and expects a SeriesRowAdapter target.
            default: {
                SeriesRowAdapter holder = (SeriesRowAdapter) t;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Function0 callback = holder.moreClickHandler;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
        }
    }
}
