/*
 * Holds the four views of one friend-request row. TabInviteAdapter finds them with findViewById
 * once, when the row is inflated, and reads them back from the view's tag when the row is reused.
 */
package com.cydenor.neochat.activity.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TabViewholder {
    private ImageView person_image;
    private TextView name;
    private ImageView cancel_image;
    private ImageView accept_image;

    /**
     * Keeps the views as given; the adapter only calls the getters, never the setters.
     */
    public TabViewholder (ImageView person_image, TextView name, ImageView cancel_image, ImageView accept_image) {
        this.person_image = person_image;
        this.name = name;
        this.cancel_image = cancel_image;
        this.accept_image = accept_image;
    }

    public ImageView getPerson_image() {
        return person_image;
    }

    public void setPerson_image(ImageView person_image) {
        this.person_image = person_image;
    }

    public TextView getName() {
        return name;
    }

    public void setName(TextView name) {
        this.name = name;
    }

    public ImageView getCancel_image() {
        return cancel_image;
    }

    public void setCancel_image(ImageView cancel_image) {
        this.cancel_image = cancel_image;
    }

    public ImageView getAccept_image() {
        return accept_image;
    }

    public void setAccept_image(ImageView accept_image) {
        this.accept_image = accept_image;
    }
}
