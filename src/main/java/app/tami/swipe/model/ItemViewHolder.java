/*
 * Plain holder for one card item's container, its name, age and area text views, its avatar and
 * its icon.
 */
package app.tami.swipe.model;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ItemViewHolder {


    public ConstraintLayout container;

    public TextView nameText;
    public TextView ageText;
    public TextView areaText;
    public ImageView avatar;
    public ImageView icon;
}
