/*
 * Holds one banner row as seventeen public string fields whose names match the column names
 * BannerDB reads and writes, with a getter and setter per field and a toString for logging.
 * Amounts, counts and dates are all kept as text, and nothing here parses or checks them, so
 * callers that compare or add them must convert first. BannerDB sets the public fields directly,
 * and the accessors add no validation, so both routes give the same result.
 */
package com.cydenor.neochat.db;

public class BannerItem
{
	/**
	 * Lookup key used by every keyed query and delete in BannerDB; nothing here makes it unique or
	 * non-null.
	 */
	public String ad_key;
	public String ad_name;
	public String ad_image;
	public String ad_image_location;
	/**
	 * Kept as text, so a value such as "5000" must be parsed before any arithmetic; a column that
	 * was not read leaves it null.
	 */
	public String ad_max_amount;
	public String ad_max_user_count;
	public String ad_current_user_count;
	/**
	 * One of the three fields getBanner_Text fills, together with ad_one_user_max_amount and
	 * ad_name.
	 */
	public String ad_one_case_amount;
	public String ad_one_user_max_count;
	public String ad_one_user_max_amount;
	/**
	 * Date fields are plain strings with no format enforced here, so comparing them as text orders
	 * them correctly only if every writer uses one fixed-width format.
	 */
	public String ad_start_date;
	public String ad_finish_date;
	public String ad_update_date;
	public String ad_location_1;
	public String ad_location_2;
	public String ad_location_3;
	public String ad_url;
	public String getAd_key()
	{
		return ad_key;
	}
	public void setAd_key(String ad_key)
	{
		this.ad_key = ad_key;
	}
	public String getAd_name()
	{
		return ad_name;
	}
	public void setAd_name(String ad_name)
	{
		this.ad_name = ad_name;
	}
	public String getAd_image()
	{
		return ad_image;
	}
	public void setAd_image(String ad_image)
	{
		this.ad_image = ad_image;
	}
	public String getAd_image_location()
	{
		return ad_image_location;
	}
	public void setAd_image_location(String ad_image_location)
	{
		this.ad_image_location = ad_image_location;
	}
	public String getAd_max_amount()
	{
		return ad_max_amount;
	}
	public void setAd_max_amount(String ad_max_amount)
	{
		this.ad_max_amount = ad_max_amount;
	}
	public String getAd_max_user_count()
	{
		return ad_max_user_count;
	}
	public void setAd_max_user_count(String ad_max_user_count)
	{
		this.ad_max_user_count = ad_max_user_count;
	}
	public String getAd_current_user_count()
	{
		return ad_current_user_count;
	}
	public void setAd_current_user_count(String ad_current_user_count)
	{
		this.ad_current_user_count = ad_current_user_count;
	}
	public String getAd_one_case_amount()
	{
		return ad_one_case_amount;
	}
	public void setAd_one_case_amount(String ad_one_case_amount)
	{
		this.ad_one_case_amount = ad_one_case_amount;
	}
	public String getAd_one_user_max_count()
	{
		return ad_one_user_max_count;
	}
	public void setAd_one_user_max_count(String ad_one_user_max_count)
	{
		this.ad_one_user_max_count = ad_one_user_max_count;
	}
	public String getAd_one_user_max_amount()
	{
		return ad_one_user_max_amount;
	}
	public void setAd_one_user_max_amount(String ad_one_user_max_amount)
	{
		this.ad_one_user_max_amount = ad_one_user_max_amount;
	}
	public String getAd_start_date()
	{
		return ad_start_date;
	}
	public void setAd_start_date(String ad_start_date)
	{
		this.ad_start_date = ad_start_date;
	}
	public String getAd_finish_date()
	{
		return ad_finish_date;
	}
	public void setAd_finish_date(String ad_finish_date)
	{
		this.ad_finish_date = ad_finish_date;
	}
	public String getAd_update_date()
	{
		return ad_update_date;
	}
	public void setAd_update_date(String ad_update_date)
	{
		this.ad_update_date = ad_update_date;
	}
	public String getAd_location_1()
	{
		return ad_location_1;
	}
	public void setAd_location_1(String ad_location_1)
	{
		this.ad_location_1 = ad_location_1;
	}
	public String getAd_location_2()
	{
		return ad_location_2;
	}
	public void setAd_location_2(String ad_location_2)
	{
		this.ad_location_2 = ad_location_2;
	}
	public String getAd_location_3()
	{
		return ad_location_3;
	}
	public void setAd_location_3(String ad_location_3)
	{
		this.ad_location_3 = ad_location_3;
	}
	public String getAd_url()
	{
		return ad_url;
	}
	public void setAd_url(String ad_url)
	{
		this.ad_url = ad_url;
	}
	/**
	 * Concatenates every field, printing null fields as "null"; the output starts with the label
	 * AdBanListItem rather than the class name.
	 */
	@Override
	public String toString()
	{
		return "AdBanListItem [ad_key=" + ad_key + ", ad_name=" + ad_name
				+ ", ad_image=" + ad_image + ", ad_image_location="
				+ ad_image_location + ", ad_max_amount=" + ad_max_amount
				+ ", ad_max_user_count=" + ad_max_user_count
				+ ", ad_current_user_count=" + ad_current_user_count
				+ ", ad_one_case_amount=" + ad_one_case_amount
				+ ", ad_one_user_max_count=" + ad_one_user_max_count
				+ ", ad_one_user_max_amount=" + ad_one_user_max_amount
				+ ", ad_start_date=" + ad_start_date + ", ad_finish_date="
				+ ad_finish_date + ", ad_update_date=" + ad_update_date
				+ ", ad_location_1=" + ad_location_1 + ", ad_location_2="
				+ ad_location_2 + ", ad_location_3=" + ad_location_3
				+ ", ad_url=" + ad_url + "]";
	}
	
	
}
