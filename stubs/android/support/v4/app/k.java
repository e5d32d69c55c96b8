// Stand-in for the Android support library's Fragment (shrunken name "k"), built on the SDK's
// android.app.Fragment: the lifecycle calls are handed to the shrunken names.
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class k extends android.app.Fragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        a(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        b(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        P();
    }

    @Override
    public void onPause() {
        super.onPause();
        N();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        K();
    }

    public void a(Activity activity) {
    }

    public void c(Bundle savedInstanceState) {
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void b(Bundle savedInstanceState) {
    }

    public void P() {
    }

    public void N() {
    }

    public void K() {
    }

    public final FragmentActivity d() {
        return (FragmentActivity) getActivity();
    }

    public final Bundle i() {
        return getArguments();
    }

    public void m(Bundle arguments) {
        setArguments(arguments);
    }

    public final View z() {
        return getView();
    }

    public final Resources u() {
        return getResources();
    }

    public final boolean I() {
        return isAdded();
    }

    public final String a(int resId) {
        return getString(resId);
    }
}
