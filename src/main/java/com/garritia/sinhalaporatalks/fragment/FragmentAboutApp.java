/*
 * Shows a fixed about screen: the factory stores the given bundle as the fragment's arguments, and
 * onCreateView inflates the about layout with attachToRoot false, leaving the container to attach
 * it.
 */
package com.garritia.sinhalaporatalks.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritia.sinhalaporatalks.R;

public class FragmentAboutApp extends Fragment {

	public static FragmentAboutApp newInstance(Bundle bundle) {
		FragmentAboutApp fragmentAbout = new FragmentAboutApp();
		fragmentAbout.setArguments(bundle);
		return fragmentAbout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_about, container, false);
	}
}
