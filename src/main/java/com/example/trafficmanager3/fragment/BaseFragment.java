package com.example.trafficmanager3.fragment;

import android.support.v4.app.Fragment;

/**
 * fragment parent
 */
public class BaseFragment extends Fragment {
}
