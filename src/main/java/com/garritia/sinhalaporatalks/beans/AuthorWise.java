/*
 * Holds one author row as the list fragment builds it from the service's JSON: a numeric id, a
 * name and an image string, all set once in the constructor and only read afterwards.
 */
package com.garritia.sinhalaporatalks.beans;

public class AuthorWise
{
    private int autherid;
    private String authorname;
    private String authorimage;

    public AuthorWise(int autherid, String authorname, String authorimage)
    {
        this.autherid = autherid;
        this.authorname = authorname;
        this.authorimage = authorimage;
    }

    public int getAutherid()
    {
        return autherid;
    }

    public String getAuthorname()
    {
        return authorname;
    }

    public String getAuthorimage()
    {
        return authorimage;
    }
}
