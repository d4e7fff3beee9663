/*
 * Caches the title, subtitle, date and select-button views of one admin row, so a recycled row
 * skips the view lookups. The adapter stores it as the row's tag and reads all four back through
 * the getters.
 */
package com.cydenor.neochat.activity.pushcheck.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

class PushCheckAdminViewholder {
    private TextView title;
    private TextView subtitle;
    private TextView date;

    private ImageButton select;

    public PushCheckAdminViewholder(TextView title, TextView subtitle, TextView date, ImageButton select) {
        this.title = title;
        this.subtitle = subtitle;
        this.date = date;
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

	public TextView getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(TextView subtitle) {
		this.subtitle = subtitle;
	}

	public TextView getDate() {
		return date;
	}

	public void setDate(TextView date) {
		this.date = date;
	}
    
}
