/*
 * Holds a user's id, name, email, logo URL and mobile number as plain fields whose getters and
 * setters store and return values unchanged.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so serialization derives one from the class shape, and adding
 * or renaming fields breaks reading older serialized data.
 */
public class User implements Serializable {
	private Long id;
	private String username;
	private String email;
	private String logo_url;
	private String mobi;

	public String getEmail() {
		return email;
	}

	public Long getId() {
		return id;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public String getMobi() {
		return mobi;
	}

	public String getUsername() {
		return username;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public void setMobi(String mobi) {
		this.mobi = mobi;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
