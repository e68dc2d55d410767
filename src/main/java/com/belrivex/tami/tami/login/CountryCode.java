/*
 * Pairs a country string with a code string in public, mutable fields.
 */
package com.belrivex.tami.tami.login;

public class CountryCode {
	public String country;
	public String code;
	
	public CountryCode(String country, String code){
		this.country = country;
		this.code = code;
	}
}
