/*
 * Caches the title and select button of one push-check row so they can be fetched again without
 * view lookups.
 */
package com.cydenor.neochat.activity.pushcheck.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

class PushCheckViewholder {
    private TextView title;
    private ImageButton select;

    public PushCheckViewholder(TextView title, ImageButton select) {
        this.title = title;
        this.select = select;
    }

    public TextView getTitle() {
        return title;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    public ImageButton getSelect() {
        return select;
    }

    public void setSelect(ImageButton select) {
        this.select = select;
    }
    
}
