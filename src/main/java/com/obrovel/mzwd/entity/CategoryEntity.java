/*
 * Copies the category name and each child name out of the JSON object when it is built. The
 * children list is never null and stays empty when "children" is absent.
 */
package com.obrovel.mzwd.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One first-level product category of a brand, with the names of its second-level categories.
 * Built from one JSON object: "name" and "children" (an array of names).
 */
public class CategoryEntity {

	private String name;
	private ArrayList<String> children = new ArrayList<String>();

	public CategoryEntity(JSONObject jsonObject) {
		name = jsonObject.optString("name");
		JSONArray jsonArray = jsonObject.optJSONArray("children");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				children.add(jsonArray.optString(i));
			}
		}
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the list itself, so changes a caller makes to it show in this entity.
	 */
	public ArrayList<String> getChildren() {
		return children;
	}
}
