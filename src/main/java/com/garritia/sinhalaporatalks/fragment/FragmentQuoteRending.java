/*
 * Shows one quote at a time, either from quotes downloaded as a JSON array or from the user's
 * bookmarked quote texts kept in shared preferences, and lets the user step through them with
 * buttons, horizontal swipes or a numbered jump. onActivityCreated reads the fragment arguments,
 * wires the views and loads stored bookmarks. It then either shows the first bookmark or starts
 * one of three background tasks that fill lstQuote and display its first entry. selectedQuote is a
 * zero-based index used by both modes, and the navigation methods keep it in range and disable the
 * previous or next button at the ends. Bookmark changes are written back at once as a string set,
 * and an interstitial ad is shown when stepping forward from a multiple-of-ten position, if one
 * has loaded.
 */
package com.garritia.sinhalaporatalks.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garritia.sinhalaporatalks.R;
import com.garritia.sinhalaporatalks.activity.HomeActivity;
import com.garritia.sinhalaporatalks.util.ConnectionDetector;
import com.garritia.sinhalaporatalks.vo.Quote;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the five buttons and its own touch listener for the quote
 * text and its surrounding layout, so every user action lands in onClick or onTouch.
 */
public class FragmentQuoteRending extends Fragment implements View.OnClickListener, View.OnTouchListener {
	private Context context;
	private TextView txtQuoteRend;
	private TextView txtCount;
	View view;
	private String TAG = FragmentQuoteRending.class.getSimpleName();
	private RelativeLayout rl;
	/**
	 * Holds bookmarked quotes as plain text, not as ids, so removing a bookmark matches by text
	 * and drops the first equal entry.
	 */
	ArrayList<String> bookmarkList;
	/**
	 * The touch coordinates are written by touchChangeQuote, and only the x values of the down and
	 * up events decide a swipe.
	 */
	private float x1 = 0;
	private float y1 = 0;
	private float x2 = 0;
	private float y2 = 0;
	private float x3 = 0;
	private float y3 = 0;

	private Intent intent;
	private ImageView btnBookmark;
	private ImageView btnPrev;
	private ImageView btnNext;
	private ImageView btnJump;
	private ImageView btnShare;
	/**
	 * Horizontal distance of the last finished gesture in pixels, always stored as a positive
	 * value.
	 */
	private float moveCount;
	SharedPreferences sharedPref; // share prefrence
	private ProgressDialog progress;
	Resources ress;
	/**
	 * Zero-based position in bookmarkList on the bookmark screen, or in lstQuote otherwise; the
	 * counter shows it plus one.
	 */
	public int selectedQuote = 0;
	Animation in;
	Animation out;
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;
	/**
	 * Chooses between the two modes for the whole life of the view, read once from the arguments.
	 */
	private boolean isBookMarkScreen = false;
	InterstitialAd mInterstitialAd;
	// for getting quote list
	String quoteJson = "";

	/**
	 * Holds the set last read from preferences; saveBookmarks builds its own local set and does
	 * not update this field.
	 */
	Set<String> set = null;
	/**
	 * Filled on a background thread by whichever load task runs, and read on the main thread after
	 * onPostExecute; items are only ever appended.
	 */
	ArrayList<Quote> lstQuote = new ArrayList<Quote>();

	/**
	 * The bundle must carry the keys read later: the bookmark-screen flag, and for the quote
	 * screen isfromlist, selectedIndex, the category id and autherid.
	 */
	public static FragmentQuoteRending newInstance(Bundle bundle) {
		FragmentQuoteRending fragment = new FragmentQuoteRending();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_quote_reading, container, false);
	}

	/**
	 * Runs the whole setup in a fixed order: banner ad, arguments, animations, views, stored
	 * bookmarks, then the content for the chosen mode, and finally the interstitial.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		view = getView();
		AdView mAdView = (AdView) view.findViewById(R.id.adView);
		AdRequest adRequest ;
		
		// The isTestMode resource picks between a request limited to test ads and a plain request;
		// requestNewInterstitial repeats the same choice.
		if(getResources().getBoolean(R.bool.isTestMode))
			adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("0CEE4577BCAEEA06A3F1D15184BAD4C5").addTestDevice("44877D0E4DC2CD86C5FF40B6617F2F06").addTestDevice("A89561D6FA78AD4AABAD58FA163B2A9A").build(); // test ads on the emulator and the listed devices
		else
			adRequest = new AdRequest.Builder().build();

		mAdView.loadAd(adRequest);
		progress = new ProgressDialog(getActivity());
		// Has to come before the mode branch below, because it sets isBookMarkScreen.
		getBundleArguments();
		setAnimation();
		setViews(view);
		// This must follow setViews, which assigns settings and resets bookmarkList to an empty
		// list. The stored set replaces that list only when the key exists, and a Set keeps no
		// order, so bookmark positions follow the set's iteration order rather than the order they
		// were added.
		set = settings.getStringSet("key", null);
		if (set != null) {
			bookmarkList = new ArrayList<String>(set);
		}
		// In bookmark mode no network work happens; the list read from preferences is shown at
		// position 0, or the empty message if there is none.
		if (isBookMarkScreen) {
			btnBookmark.setImageResource(R.drawable.ic_book_on);
			txtQuoteRend.setText(getBookmarkQuote(0));
			txtCount.setText((selectedQuote + 1) + " of " + getSize());
		} else {
			// These values come straight from the arguments; a missing key reads as false or 0,
			// and 0 matches none of the branches below.
			boolean isFromList = getArguments().getBoolean("isfromlist");
			int selectedIndex = getArguments().getInt("selectedIndex");
			int categoryid = getArguments().getInt(HomeActivity.CATEGORY_ID);
			int authorid = getArguments().getInt("autherid");
			ress = getResources();
			progress = new ProgressDialog(getActivity());
			progress.setTitle("Please Wait!!");
			progress.setMessage("Data Loading..");
			progress.setCancelable(false);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.show();
			// With no connection the dialog is cancelled right away and the quote text keeps its
			// layout value, since no task runs.
			ConnectionDetector conn = new ConnectionDetector(getActivity());
			if (conn.isConnectingToInternet()) {
				// A selectedIndex of 1 loads every quote whether or not isfromlist is set. Values 2 and 3
				// load by category or author only when isfromlist is true. Any other combination
				// starts no task.
				if (selectedIndex == HomeActivity.BUTTON_INDEX_1) {
					GetQuoteFromWeb loadQuote = new GetQuoteFromWeb();
					loadQuote.execute(ress.getString(R.string.get_all_quote));
				}
				if (isFromList) {
					if (selectedIndex == HomeActivity.BUTTON_INDEX_2) {
						System.out.println("from list");
						GetCategoryQuoteFromWeb loadCategoryQuote = new GetCategoryQuoteFromWeb();
						loadCategoryQuote.execute(ress.getString(R.string.get_quote_by_categoryid) + categoryid);
					} else if (selectedIndex == HomeActivity.BUTTON_INDEX_3) {
						GetAuthorQuoteFromWeb loadAuthorQuote = new GetAuthorQuoteFromWeb();
						loadAuthorQuote.execute(ress.getString(R.string.get_quote_by_authorid) + authorid);
					}
				}
			} else {
				Toast.makeText(context, "internet connection not available", Toast.LENGTH_SHORT).show();
				System.out.println("internet connection not available");
				progress.cancel();
			}

		}

		// The interstitial is set up in both modes, so setNextQuote can show it on either screen.
		mInterstitialAd = new InterstitialAd(getActivity());
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.intersitial_ads));
		requestNewInterstitial();

		// After a shown ad is closed a new one is requested at once, so one may be ready by the
		// next tenth step.
		mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}

		});

	}

	/**
	 * Throws if the fragment was created without arguments, since the bundle is used without a
	 * null check.
	 */
	private void getBundleArguments() {
		Bundle b = this.getArguments();
		isBookMarkScreen = b.getBoolean(HomeActivity.IS_BOOKMARK_SCREEN);

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "Quote App Reading");
	}

	/**
	 * Besides finding views, this fixes the context and preferences used later and starts
	 * bookmarkList empty; onActivityCreated may then replace it with the stored set.
	 */
	private void setViews(View view) {
		txtQuoteRend = (TextView) view.findViewById(R.id.txtQuote);
		txtQuoteRend.setOnTouchListener(this);
		txtCount = (TextView) view.findViewById(R.id.txtConunt);
		btnNext = (ImageView) view.findViewById(R.id.btn_next);
		btnPrev = (ImageView) view.findViewById(R.id.btn_prev);
		btnJump = (ImageView) view.findViewById(R.id.btn_jump);
		btnShare = (ImageView) view.findViewById(R.id.btn_share);
		btnBookmark = (ImageView) view.findViewById(R.id.btn_bookmark);
		rl = (RelativeLayout) view.findViewById(R.id.linearLayout6);
		context = getActivity().getApplicationContext();
		sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
		settings = getActivity().getSharedPreferences(HomeActivity.PREFS_NAME, Context.MODE_PRIVATE);
		rl.setOnTouchListener(this);
		btnNext.setOnClickListener(this);
		btnPrev.setOnClickListener(this);
		btnJump.setOnClickListener(this);
		btnBookmark.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		bookmarkList = new ArrayList<String>();

	}

	/**
	 * Size of the bookmark list, with 0 for a null list, used as the upper bound for bookmark
	 * navigation and jumps.
	 */
	private int getSize() {
		return bookmarkList != null ? bookmarkList.size() : 0;

	}

	/**
	 * Returns the bookmark at the given position. A position past the end is clamped to the last
	 * entry, and this also rewrites selectedQuote. For example, with 2 entries left and position
	 * 2, selectedQuote becomes 1. On an empty list it hides the share, jump, bookmark and counter
	 * views and returns a fixed message.
	 */
	private String getBookmarkQuote(int currentPosition) {
		String bookQuote = "";
		if (bookmarkList != null && bookmarkList.size() > 0) {
			if (bookmarkList.size() > currentPosition) {
				bookQuote = bookmarkList.get(currentPosition);
			} else {
				selectedQuote = bookmarkList.size() - 1;
				bookQuote = bookmarkList.get(selectedQuote);
			}

		} else {
			btnBookmark.setVisibility(View.INVISIBLE);
			btnJump.setVisibility(View.INVISIBLE);
			btnShare.setVisibility(View.INVISIBLE);
			txtCount.setVisibility(View.INVISIBLE);

			bookQuote = "No Bookmark Quote.";
		}
		return bookQuote;

	}

	/**
	 * Expects a position below getQuoteListCount when the list is non-empty; a larger one throws
	 * IndexOutOfBoundsException, since nothing clamps it here.
	 */
	private String getSelectedQuote(int currentPosition) {
		return lstQuote != null && lstQuote.size() > 0 ? lstQuote.get(currentPosition).getQuoteString()
				: "No Quote Found.";

	}

	private void setAnimation() {
		in = new AlphaAnimation(0.0f, 1.0f);
		in.setDuration(1000);
		out = new AlphaAnimation(1.0f, 0.0f);
		out.setDuration(1000);

	}

	/**
	 * Dispatches by view id: next and previous move one step, jump opens a number dialog, bookmark
	 * adds or removes the current quote, and share sends its text.
	 */
	@SuppressWarnings("deprecation")
	public void onClick(View v) {
		Log.v("click", "");
		switch (v.getId()) {
		case R.id.btn_next:
			Log.v("Cick n next", "");
			setNextQuote();
			break;

		case R.id.btn_prev:
			setPrevQuote();
			break;

		case R.id.btn_jump:

			// ask for a quote number and jump to it
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			final EditText input = new EditText(getActivity());
			// Accepts digits only, so the typed text is either empty or a non-negative number.
			input.setKeyListener(new DigitsKeyListener());
			alert.setView(input);
			alert.setTitle(R.string.go_to).setMessage(R.string.enter_quote_no)
					.setPositiveButton("Go", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Editable go = input.getText();
							// Numbers outside 1 to the active list's size are ignored. For
							// example, with 5 bookmarks, typing 5 sets selectedQuote to 4 and
							// disables next, and typing 1 disables previous.
							if (go.toString() != null && go.toString().trim().length() >= 1) {
								int goTOQuote;
								try {
									goTOQuote = Integer.parseInt(go.toString().trim());
								} catch (NumberFormatException e) {
									return; // too long for an int, so out of range and ignored
								}
								Log.v(TAG, "===goTOQuote====" + goTOQuote);
								if (isBookMarkScreen) {
									if (goTOQuote > 0 && goTOQuote <= getSize()) {
										selectedQuote = goTOQuote - 1;
										btnPrev.setEnabled(true);
										btnNext.setEnabled(true);
										setSelectedBookmarkText();
										if (goTOQuote == getSize()) {
											btnNext.setEnabled(false);
											btnPrev.setEnabled(true);
										}
										if (goTOQuote == 1) {
											btnPrev.setEnabled(false);
											btnNext.setEnabled(true);
										}
										Log.v(TAG, "===selectedQuote====" + selectedQuote);
									}
								} else {
									if (goTOQuote > 0 && goTOQuote <= getQuoteListCount()) {
										selectedQuote = goTOQuote - 1;
										btnPrev.setEnabled(true);
										btnNext.setEnabled(true);
										setSelectedQuoteText();
										if (goTOQuote == getQuoteListCount()) {
											btnNext.setEnabled(false);
											btnPrev.setEnabled(true);
										}
										if (goTOQuote == 1) {
											btnPrev.setEnabled(false);
											btnNext.setEnabled(true);
										}
										Log.v(TAG, "===selectedQuote====" + selectedQuote);
									}

								}
							}
						}
					}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
						}
					}).show();

			break;
		case R.id.btn_bookmark:
			if (isBookMarkScreen) {
				// Removes the bookmark at the current position, saves, then redraws. If the
				// removed entry was the last one, getBookmarkQuote clamps selectedQuote back into
				// range; if none are left, it shows the empty message.
				bookmarkList.remove(getBookmarkQuote(selectedQuote));
				saveBookmarks();
				setSelectedBookmarkText();
			} else {
				// This appends the text of the current quote, when one is loaded. If the same text is
				// already in the list, the list grows but the stored set does not.
				if (getQuoteListCount() > 0)
					bookmarkList.add(getSelectedQuote(selectedQuote));
				saveBookmarks();
				setSelectedQuoteText();

			}

			break;
		case R.id.btn_share:
			// share the current quote as plain text
			intent = new Intent(Intent.ACTION_SEND);
			if (isBookMarkScreen)
				intent.putExtra(Intent.EXTRA_TEXT, getBookmarkQuote(selectedQuote));
			else
				intent.putExtra(Intent.EXTRA_TEXT, getSelectedQuote(selectedQuote));
			intent.setType("text/plain");
			// Hands the text to whatever activity the system chooses for a plain-text send.
			startActivity(intent);

			break;
		}
	}

	/**
	 * Replaces the whole stored set under "key" with the current contents of bookmarkList, so an
	 * empty list stores an empty set, not a missing key.
	 */
	public void saveBookmarks() {
		editor = settings.edit();
		// The stored bookmarks are rewritten as a fresh set, not by editing the one returned by
		// getStringSet. Duplicate texts in bookmarkList collapse to one entry here, and commit
		// writes synchronously.
		Set<String> set = new HashSet<String>();
		set.addAll(bookmarkList);
		System.out.println("set : " + set);
		editor.putStringSet("key", set);
		editor.commit();
	}

	/**
	 * Moves forward by one only when a next item exists; at the last item, nothing changes except
	 * for the possible ad.
	 */
	private void setNextQuote() {
		// The ad check comes before the range check, so it fires when leaving one-based positions
		// 10, 20 and so on, even at the end. For example, selectedQuote 9 gives 10 % 10 == 0.
		if ((selectedQuote + 1) % 10 == 0) {
			Log.i(TAG, "Ads Going to display");
			if (mInterstitialAd.isLoaded()) {
				Log.i(TAG, "Ads load successfully");
				mInterstitialAd.show();
			}
		}
		Log.v(TAG, "===selectedQuote====" + selectedQuote);
		Log.v(TAG, "===getQuoteListCount()====" + getQuoteListCount());
		int tempSelectedQuote = selectedQuote + 1;
		if (isBookMarkScreen) {
			if (tempSelectedQuote < getSize()) {
				selectedQuote++;
				setSelectedBookmarkText();
				btnPrev.setEnabled(true);
			}
		} else {
			if (tempSelectedQuote < getQuoteListCount()) {
				selectedQuote++;
				setSelectedQuoteText();
				btnPrev.setEnabled(true);
			}
		}

	}

	/**
	 * Moves back by one unless already at position 0, then re-enables next, since leaving the end
	 * makes a forward step possible again.
	 */
	private void setPrevQuote() {
		Log.v(TAG, "===selectedQuote====" + selectedQuote);
		Log.v(TAG, "===getQuoteListCount()====" + getQuoteListCount());
		int tempSelectedQuote = selectedQuote - 1;
		if (isBookMarkScreen) {

			if (tempSelectedQuote > -1) {
				selectedQuote--;
				setSelectedBookmarkText();
				btnNext.setEnabled(true);
			}
		} else {
			if (tempSelectedQuote > -1) {
				selectedQuote--;
				setSelectedQuoteText();
				btnNext.setEnabled(true);
			}
		}
	}

	/**
	 * Shows the current bookmark and its counter, then disables previous at position 0 and next at
	 * the last position. It never re-enables them, so callers do that before or after.
	 */
	@SuppressWarnings("deprecation")
	private void setSelectedBookmarkText() {
		txtQuoteRend.setText(getBookmarkQuote(selectedQuote));
		txtCount.setText((selectedQuote + 1) + " of " + getSize());

		YoYo.with(Techniques.Landing).duration(700).playOn(txtQuoteRend);
		if (bookmarkList != null && bookmarkList.size() > 0)
			txtCount.setText((selectedQuote + 1) + " of " + getSize());
		else
			txtCount.setVisibility(View.INVISIBLE);
		if (selectedQuote < 1)
			btnPrev.setEnabled(false);
		if (selectedQuote == getSize() - 1)
			btnNext.setEnabled(false);

	}

	/**
	 * Does for lstQuote what setSelectedBookmarkText does for bookmarks, including button
	 * disabling at both ends.
	 */
	@SuppressWarnings("deprecation")
	private void setSelectedQuoteText() {
		txtQuoteRend.setText(getSelectedQuote(selectedQuote));
		txtCount.setText((selectedQuote + 1) + " of " + getQuoteListCount());
		YoYo.with(Techniques.Landing).duration(700).playOn(txtQuoteRend);
		if (lstQuote != null && lstQuote.size() > 0)
			txtCount.setText((selectedQuote + 1) + " of " + getQuoteListCount());
		else
			txtCount.setVisibility(View.INVISIBLE);
		if (selectedQuote < 1)
			btnPrev.setEnabled(false);
		if (selectedQuote == getQuoteListCount() - 1)
			btnNext.setEnabled(false);

	}

	/**
	 * Size of the downloaded list, with 0 for a null list, used as the upper bound for quote
	 * navigation and jumps.
	 */
	private int getQuoteListCount() {
		return lstQuote != null ? lstQuote.size() : 0;
	}

	/**
	 * Returning true for the two swipe areas consumes the down event, which the view system needs
	 * before it delivers the later move and up events of the same gesture.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.linearLayout6:
			touchChangeQuote(v, event);
			return true;
		case R.id.txtQuote:
			touchChangeQuote(v, event);
			return true;

		}
		return false;
	}

	/**
	 * Treats a finished gesture as a swipe when the horizontal distance from down to up exceeds
	 * 150 pixels. For example, down at x 400 and up at x 200 gives 200, so it steps forward.
	 * Vertical movement is ignored, and the return value is not used by onTouch.
	 */
	public boolean touchChangeQuote(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x1 = event.getX();
			y1 = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			x2 = event.getX();
			y2 = event.getY();

			break;
		case MotionEvent.ACTION_UP:
			x3 = event.getX();
			y3 = event.getY();
			if (x1 < x3) {
				moveCount = x3 - x1;
				if (moveCount > 150) {
					// swipe left to right
					setPrevQuote();
				}
			} else if (x1 > x3) {
				moveCount = x1 - x3;
				if (moveCount > 150) {
					// swipe right to left
					setNextQuote();
				}

			}

			break;
		}
		return false;
	}

	/**
	 * Loads all quotes. The three load tasks differ only in the URL they are given and in the JSON
	 * key they copy into each Quote's id.
	 */
	class GetQuoteFromWeb extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		/**
		 * For each address, reads the whole response body into quoteJson with line breaks removed,
		 * closes the client, then parses a JSON array of objects with an id field and a "quote"
		 * string.
		 */
		@Override
		protected String doInBackground(String... address) {

			// quoteJson is a fragment field, so it is reset here before any response text is
			// appended.
			quoteJson = "";
			for (String url : address) {
				DefaultHttpClient defaultClient = new DefaultHttpClient();
				HttpGet httpGetRequest = new HttpGet(url);

				try {
					HttpResponse httpResponse = defaultClient.execute(httpGetRequest);
					HttpEntity httpEntity = httpResponse.getEntity();
					InputStream inputstream = httpEntity.getContent();
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputstream));
					String line = null;

					while ((line = bufferedReader.readLine()) != null) {
						quoteJson += line;
					}
					bufferedReader.close();

				} catch (Exception e) {
					e.printStackTrace();
				}
				defaultClient.getConnectionManager().shutdown();
				try {

					// If the request failed, quoteJson is still empty and the parse throws
					// JSONException. The error is logged, lstQuote stays empty, and onPostExecute
					// shows the noquote text.
					JSONArray quotes = new JSONArray(quoteJson);
					// A missing key throws JSONException, which stops parsing at that element;
					// quotes added before it stay in lstQuote.
					for (int count = 0; count < quotes.length(); count++) {
						JSONObject c = quotes.getJSONObject(count);
						Quote obj = new Quote();
						obj.setId(c.getInt("quoteid"));
						obj.setQuoteString(c.getString("quote"));
						lstQuote.add(obj);
					}

				} catch (JSONException e) {
					Log.e("JSON Parser", "Error parsing data" + e.toString());
				}
			}

			return quoteJson;
		}

		/**
		 * Runs on the main thread after the list is filled. It always shows entry 0, and the
		 * counter uses selectedQuote, which is still 0 at load.
		 */
		@Override
		protected void onPostExecute(String result) {
			if (!isAdded())
				return; // the screen was turned while loading: this view and its dialog are gone
			if (lstQuote != null && lstQuote.size() >= 1) {
				txtQuoteRend.setText(lstQuote.get(0).getQuoteString());
				txtCount.setText((selectedQuote + 1) + " of " + getQuoteListCount());
			} else
				txtQuoteRend.setText(getResources().getString(R.string.noquote));

			progress.cancel();
		}
	}

	/**
	 * Loads quotes for the category id appended to the URL in onActivityCreated.
	 */
	class GetCategoryQuoteFromWeb extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... address) {

			quoteJson = "";
			for (String url : address) {
				DefaultHttpClient defaultClient = new DefaultHttpClient();
				HttpGet httpGetRequest = new HttpGet(url);

				try {
					HttpResponse httpResponse = defaultClient.execute(httpGetRequest);
					HttpEntity httpEntity = httpResponse.getEntity();
					InputStream inputstream = httpEntity.getContent();
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputstream));
					String line = null;

					while ((line = bufferedReader.readLine()) != null) {
						quoteJson += line;
					}
					bufferedReader.close();

				} catch (Exception e) {
					e.printStackTrace();
				}
				defaultClient.getConnectionManager().shutdown();
				try {

					JSONArray quotes = new JSONArray(quoteJson);
					for (int count = 0; count < quotes.length(); count++) {
						JSONObject c = quotes.getJSONObject(count);
						Quote obj = new Quote();
						// Each Quote's id here is taken from the "categoryid" field, not a quote
						// id.
						obj.setId(c.getInt("categoryid"));
						obj.setQuoteString(c.getString("quote"));
						lstQuote.add(obj);
					}

				} catch (JSONException e) {
					Log.e("JSON Parser", "Error parsing data" + e.toString());
				}
			}

			return quoteJson;
		}

		@Override
		protected void onPostExecute(String result) {
			if (!isAdded())
				return; // the screen was turned while loading: this view and its dialog are gone
			if (lstQuote != null && lstQuote.size() >= 1) {
				txtQuoteRend.setText(lstQuote.get(0).getQuoteString());
				txtCount.setText((selectedQuote + 1) + " of " + getQuoteListCount());
			} else
				txtQuoteRend.setText(getResources().getString(R.string.noquote));

			progress.cancel();
		}
	}

	/**
	 * Loads quotes for the author id appended to the URL in onActivityCreated.
	 */
	class GetAuthorQuoteFromWeb extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... address) {

			quoteJson = "";
			for (String url : address) {
				DefaultHttpClient defaultClient = new DefaultHttpClient();
				HttpGet httpGetRequest = new HttpGet(url);

				try {
					HttpResponse httpResponse = defaultClient.execute(httpGetRequest);
					HttpEntity httpEntity = httpResponse.getEntity();
					InputStream inputstream = httpEntity.getContent();
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputstream));
					String line = null;

					while ((line = bufferedReader.readLine()) != null) {
						quoteJson += line;
					}
					bufferedReader.close();

				} catch (Exception e) {
					e.printStackTrace();
				}
				defaultClient.getConnectionManager().shutdown();
				try {

					JSONArray quotes = new JSONArray(quoteJson);
					for (int count = 0; count < quotes.length(); count++) {
						JSONObject c = quotes.getJSONObject(count);
						Quote obj = new Quote();
						// Each Quote's id here is taken from the "autherid" field.
						obj.setId(c.getInt("autherid"));
						obj.setQuoteString(c.getString("quote"));
						lstQuote.add(obj);
					}

				} catch (JSONException e) {
					Log.e("JSON Parser", "Error parsing data" + e.toString());
				}
			}

			return quoteJson;
		}

		@Override
		protected void onPostExecute(String result) {
			if (!isAdded())
				return; // the screen was turned while loading: this view and its dialog are gone
			if (lstQuote != null && lstQuote.size() >= 1) {
				txtQuoteRend.setText(lstQuote.get(0).getQuoteString());
				txtCount.setText((selectedQuote + 1) + " of " + getQuoteListCount());
			} else
				txtQuoteRend.setText(getResources().getString(R.string.noquote));

			progress.cancel();
		}
	}

	/**
	 * Starts loading the next interstitial; it is called once during setup and again after each ad
	 * is closed, and setNextQuote checks isLoaded before showing it.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest ;

		if (getResources().getBoolean(R.bool.isTestMode))
			adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("0CEE4577BCAEEA06A3F1D15184BAD4C5").addTestDevice("44877D0E4DC2CD86C5FF40B6617F2F06").addTestDevice("A89561D6FA78AD4AABAD58FA163B2A9A").build(); // test ads on the emulator and the listed devices
		else
			adRequest = new AdRequest.Builder().build();

		mInterstitialAd.loadAd(adRequest);
	}
}
