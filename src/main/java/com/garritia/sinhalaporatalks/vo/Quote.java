/*
 * Mutable pair of a numeric id and a quote's text, filled through setters.
 */
package com.garritia.sinhalaporatalks.vo;

public class Quote {
	private int id;
	private String quoteString;

	public void setId(int id) {
		this.id = id;
	}

	public String getQuoteString() {
		return quoteString;
	}

	public void setQuoteString(String quoteString) {
		this.quoteString = quoteString;
	}
}
