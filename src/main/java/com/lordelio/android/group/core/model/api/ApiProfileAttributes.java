/*
 * Profile answers made of free-text strings, an integer height, single-choice attributes given as
 * ApiProfileAttribute, and multi-choice attributes given as ApiProfileAttribute arrays.
 */
package com.lordelio.android.group.core.model.api;

public class ApiProfileAttributes
{
	public String typical_friday_night;
	public String what_i_am_doing;
	public String never_live_without;
	public String good_at;
	public String personal_goal;
	public String favourite;
	/**
	 * height is a primitive int, so an unset value reads 0 rather than null.
	 */
	public int height;
	public ApiProfileAttribute body_type;
	public ApiProfileAttribute occupation;
	public ApiProfileAttribute education;
	public ApiProfileAttribute smoke;
	public ApiProfileAttribute drink;
	public ApiProfileAttribute drug;
	public ApiProfileAttribute religion;
	public ApiProfileAttribute relationship_status;

	public ApiProfileAttribute[] books;
	public ApiProfileAttribute[] movies;
	public ApiProfileAttribute[] music;

	public ApiProfileAttribute[] hobbies;
	public ApiProfileAttribute[] sports;
	
	public ApiProfileAttribute[] animals;
	
	public ApiProfileAttribute[] languages;
}
