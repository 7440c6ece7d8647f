/*
 * Holds a name and a phone number, set once in the constructor and only read through getters;
 * neither value is checked or changed.
 */
package com.obrovel.mzwd.entity;

/**
 * One contact of the phone's address book: a name and a phone number.
 */
public class Contact {

	private String contactName;
	private String contactPhone;

	public Contact(String contactName, String contactPhone) {
		this.contactName = contactName;
		this.contactPhone = contactPhone;
	}

	public String getContactName() {
		return contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}
}
