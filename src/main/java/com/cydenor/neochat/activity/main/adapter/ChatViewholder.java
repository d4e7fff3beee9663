/*
 * Holds the five views of one main chat-list row (image, name, summary, date and unread badge) and
 * exposes them through getters and setters. The no-argument constructor leaves every view null
 * until the setters assign them.
 */
package com.cydenor.neochat.activity.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/*
 * 톡톡톡 대화
 * 대화방 정보 holder
 */

class ChatViewholder {
		private ImageView person_image;
		private TextView name;
		private TextView summary;
		private TextView date;
		private TextView badge;
	    
	  
	    public ChatViewholder() {
	    }
	    
	    /**
	     * Keeps the views in the order given; none is checked for null.
	     */
	    public ChatViewholder(ImageView person_image, TextView name, TextView summary, TextView date, TextView badge) {
	    	this.person_image    = person_image;
	            this.name = name; 
	            this.summary = summary;
	            this.date = date;
	            this.badge = badge;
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

		public TextView getSummary() {
			return summary;
		}

		public void setSummary(TextView summary) {
			this.summary = summary;
		}

		public TextView getDate() {
			return date;
		}

		public void setDate(TextView date) {
			this.date = date;
		}

		public TextView getBadge() {
			return badge;
		}

		public void setBadge(TextView badge) {
			this.badge = badge;
		}

}
