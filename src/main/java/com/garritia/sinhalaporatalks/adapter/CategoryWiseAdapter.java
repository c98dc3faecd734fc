/*
 * Supplies list rows for CategoryWise entries, each showing the category name and a web image. The
 * caller's list is kept without copying; getCount and getItem read it directly, and the item id
 * equals the position. getView recycles rows by keeping a CategoryHolder in each row's tag, and
 * forms the image address from a string resource prefix followed by the entry's image name.
 */
package com.garritia.sinhalaporatalks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.sinhalaporatalks.R;
import com.garritia.sinhalaporatalks.beans.CategoryWise;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryWiseAdapter extends BaseAdapter
{

    LayoutInflater inflater;
    private List<CategoryWise> categories;
    Context context;

    public CategoryWiseAdapter(Context context, List<CategoryWise> result)
    {
        this.context = context;
        categories = result;
    }


    @Override
    public int getCount()
    {
        return categories.size();
    }

    @Override
    public Object getItem(int location) {
        return categories.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CategoryHolder holder = null;
        View row = convertView;
        inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated and its two views are cached in a holder only when there is no
        // recycled row. A recycled row brings back its holder through getTag.
        if(row == null)
        {
            row = inflater.inflate(R.layout.row_layout, null);
            holder = new CategoryHolder();
            holder.title = (TextView) row.findViewById(R.id.title);
            holder.img = (ImageView)row.findViewById(R.id.img);

            row.setTag(holder);
        }
        else
        {
            holder = (CategoryHolder) row.getTag();
        }
        final CategoryWise category = (CategoryWise)getItem(position);
        holder.title.setText(category.getCategory_name());

        String imagAddres = context.getResources().getString(R.string.get_category_image)+category.getCategoryimage();
        // Removes all backslashes from the joined address, so a name such as "cat\/b.png" is
        // requested as "cat/b.png".
        imagAddres = imagAddres.replace("\\","");

        // Picasso binds the load to this ImageView, so a reused row's earlier request gives way to
        // the current entry's image.
        Picasso.with(context).load(imagAddres).into(holder.img);


        return row;
    }

    static class CategoryHolder
    {
        TextView title;
        ImageView img;
    }
}
