/*
 * Fetches a JSON array over HTTP and lists it as either categories or authors, chosen by the
 * "selectedIndex" argument, then opens the quote screen for a tapped row. onActivityCreated reads
 * the argument, shows a non-cancelable progress dialog and starts GetListFromWeb only when a
 * network is connected. The task downloads on a background thread and parses on the main thread
 * into lstCategory or lstAuthor, then sets the matching adapter. onItemClick reads the same list
 * by position, so it relies on the adapter having been built from that list in the same order.
 */
package com.garritia.sinhalaporatalks.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.garritia.sinhalaporatalks.R;
import com.garritia.sinhalaporatalks.activity.HomeActivity;
import com.garritia.sinhalaporatalks.adapter.AuthorWiseAdapter;
import com.garritia.sinhalaporatalks.adapter.CategoryWiseAdapter;
import com.garritia.sinhalaporatalks.beans.AuthorWise;
import com.garritia.sinhalaporatalks.beans.CategoryWise;
import com.garritia.sinhalaporatalks.util.ConnectionDetector;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the categories ("selectedIndex" 2) or the authors (3) of the quote service. A tapped row
 * opens its quotes in FragmentQuoteRending.
 */
public class FragmentListCategoryRefresh extends Fragment implements AdapterView.OnItemClickListener {
	private ListView listView;
	private ProgressDialog progress;
	private int selectedIndex;
	/**
	 * Filled only when selectedIndex is BUTTON_INDEX_2; a row's position in the list view is its
	 * index here.
	 */
	ArrayList<CategoryWise> lstCategory = new ArrayList<CategoryWise>();
	/**
	 * Filled for any other selectedIndex; onItemClick reads it by the tapped position.
	 */
	ArrayList<AuthorWise> lstAuthor = new ArrayList<AuthorWise>();

	public static FragmentListCategoryRefresh newInstance(Bundle bundle) {
		FragmentListCategoryRefresh fragmentList = new FragmentListCategoryRefresh();
		fragmentList.setArguments(bundle);
		return fragmentList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list_category, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) getView().findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		// Read before the task starts, since both the URL choice and the parsing branch on it.
		selectedIndex = getArguments().getInt("selectedIndex");
		progress = new ProgressDialog(getActivity());
		progress.setTitle("Please Wait!!");
		progress.setMessage("Data Loading..");
		progress.setCancelable(false);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.show();
		// Offline, no request is made and the dialog is cancelled at once, so the list stays empty
		// and no adapter is set.
		if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
			// The URL is a string resource: the category address for BUTTON_INDEX_2 and the author
			// address for any other index.
			new GetListFromWeb().execute(getResources().getString(
					selectedIndex == HomeActivity.BUTTON_INDEX_2 ? R.string.get_all_category : R.string.get_all_author));
		} else {
			Toast.makeText(getActivity().getApplicationContext(), "internet connection not available", Toast.LENGTH_SHORT).show();
			progress.cancel();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle b = new Bundle();
		b.putBoolean("isfromlist", true);
		b.putInt("selectedIndex", selectedIndex);
		// Categories pass their id under HomeActivity.CATEGORY_ID, authors under the literal key
		// "autherid"; isfromlist and selectedIndex go along as the quote screen's arguments.
		if (selectedIndex == HomeActivity.BUTTON_INDEX_2)
			b.putInt(HomeActivity.CATEGORY_ID, lstCategory.get(position).getCategoryid());
		else
			b.putInt("autherid", lstAuthor.get(position).getAutherid());
		// addToBackStack lets Back pop the quote screen and return to this list.
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.linearLayout, FragmentQuoteRending.newInstance(b))
				.addToBackStack(null).commit();
	}

	/**
	 * An inner class, so it reads selectedIndex, the lists and the dialog of the enclosing
	 * fragment.
	 */
	class GetListFromWeb extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... address) {
			// Starts empty, so any failure caught below returns an empty string, which the
			// JSONArray constructor then rejects in onPostExecute.
			String json = "";
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				HttpResponse httpResponse = client.execute(new HttpGet(address[0]));
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					// Lines are joined without separators; JSON needs no line breaks between its
					// tokens.
					json += line;
				}
				bufferedReader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Outside the try, so the connection manager is shut down on the failure path as well.
			client.getConnectionManager().shutdown();
			return json;
		}

		@Override
		protected void onPostExecute(String json) {
			if (!isAdded())
				return; // the screen was turned while loading: this view and its dialog are gone
			// The view is made again when Back returns here, and the rows are loaded again.
			lstCategory.clear();
			// Both lists are emptied first, so a repeated load does not append duplicate rows.
			lstAuthor.clear();
			try {
				// An empty or malformed body throws here; rows added before a later bad row stay
				// in the list, since the catch only logs.
				JSONArray rows = new JSONArray(json);
				for (int count = 0; count < rows.length(); count++) {
					JSONObject c = rows.getJSONObject(count);
					if (selectedIndex == HomeActivity.BUTTON_INDEX_2)
						lstCategory.add(new CategoryWise(c.getInt("categoryid"), c.getString("category_name"), c.getString("categoryimage")));
					else
						lstAuthor.add(new AuthorWise(c.getInt("autherid"), c.getString("authorname"), c.getString("authorimage")));
				}
			} catch (JSONException e) {
				Log.e("JSON Parser", "Error parsing data" + e.toString());
			}
			// Runs even after a parse error, so the list shows whatever rows were parsed, possibly
			// none.
			if (selectedIndex == HomeActivity.BUTTON_INDEX_2)
				listView.setAdapter(new CategoryWiseAdapter(getActivity(), lstCategory));
			else
				listView.setAdapter(new AuthorWiseAdapter(getActivity(), lstAuthor));
			// Cancelled last, so the dialog stays up until the adapter is in place.
			progress.cancel();
		}
	}
}
