/*
 * Supplies list rows for AuthorWise entries, each showing the author name and an image loaded from
 * the web. The list is stored as given, so getCount and getItem read it directly, and getItemId is
 * simply the position. getView reuses recycled rows through an AuthorHolder kept in the row's tag,
 * and builds each image address from a string resource prefix plus the entry's image name.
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
import com.garritia.sinhalaporatalks.beans.AuthorWise;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AuthorWiseAdapter extends BaseAdapter
{
    LayoutInflater inflater;
    private List<AuthorWise> authors;
    Context context;

    public AuthorWiseAdapter(Context context, List<AuthorWise> result)
    {
        this.context = context;
        authors = result;
    }

    @Override
    public int getCount() {
        return authors.size();
    }

    @Override
    public Object getItem(int location) {
        return authors.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AuthorHolder holder = null;
        View row = convertView;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is null when no row is free to recycle. Only then is row_layout inflated and
        // its views looked up, so the lookups run once per row instead of on every bind.
        if(row == null)
        {
            row = inflater.inflate(R.layout.row_layout, null);
            holder = new AuthorHolder();
            holder.title = (TextView) row.findViewById(R.id.title);
            holder.img = (ImageView)row.findViewById(R.id.img);

            row.setTag(holder);
        }
        else
        {
            holder = (AuthorHolder) row.getTag();
        }
        final AuthorWise author = (AuthorWise)getItem(position);
        holder.title.setText(author.getAuthorname());

        String imagAddres = context.getResources().getString(R.string.get_author_image)+author.getAuthorimage();
        // Strips every backslash: for example, prefix + "img\/a.png" becomes prefix + "img/a.png".
        imagAddres = imagAddres.replace("\\","");

        // Picasso ties the request to the ImageView, so loading into a recycled row replaces that
        // row's earlier request.
        Picasso.with(context).load(imagAddres).into(holder.img);


            return row;
    }

    static class AuthorHolder
    {
        TextView title;
        ImageView img;
    }
}
