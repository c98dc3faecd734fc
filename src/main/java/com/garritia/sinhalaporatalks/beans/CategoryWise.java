/*
 * Holds one category row parsed by the list fragment: id, name and image string, fixed at
 * construction; the id is what a tapped row passes on to the quote screen.
 */
package com.garritia.sinhalaporatalks.beans;

public class CategoryWise
{
    private int categoryid;
    private String category_name;
    private String categoryimage;

    public CategoryWise(int categoryid, String category_name, String categoryimage)
    {
        this.categoryid = categoryid;
        this.category_name = category_name;
        this.categoryimage = categoryimage;
    }

    public int getCategoryid()
    {
        return categoryid;
    }

    public String getCategory_name()
    {
        return category_name;
    }

    public String getCategoryimage()
    {
        return categoryimage;
    }
}
