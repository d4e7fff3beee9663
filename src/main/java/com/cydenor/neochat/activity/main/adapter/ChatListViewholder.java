/*
 * Holds the four views of one chat-room edit row (image, name, summary and a button) and hands
 * them out through getters and setters. The no-argument constructor leaves every view null until
 * the setters fill it in.
 */
package com.cydenor.neochat.activity.main.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/*
 * 
 * 톡톡톡 대화
 * 대화방 편집 목록 holder
 */

class ChatListViewholder {
		private ImageView person_image;
		private TextView name;
		private TextView summary;
		private Button btn;
	        
	    public ChatListViewholder() {
	    }
	    
	    /**
	     * Stores the given views exactly as passed; none of them is checked for null.
	     */
	    public ChatListViewholder(ImageView person_image, TextView name, TextView summary, Button btn) {
	    	this.person_image    = person_image;
	            this.name = name; 
	            this.summary = summary;
	            this.btn = btn;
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

		public Button getBtn() {
			return btn;
		}

		public void setBtn(Button btn) {
			this.btn = btn;
		}
}
