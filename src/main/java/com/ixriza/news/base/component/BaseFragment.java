/*
 * Fragment base that inflates the layout named by getLayoutResId without attaching it to the
 * container, then hands the root view to the presenter. Layout inflation reuses the host
 * activity's inflater, so any wrapping of that activity's context also applies here.
 */
package com.ixriza.news.base.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixriza.bussiness.framework.core.component.presenter.StateViewFactory;
import com.ixriza.news.base.component.load.LoadStateFactory;

public abstract class BaseFragment extends UserFragment {

  protected abstract int getLayoutResId();

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    int layoutResId = getLayoutResId();
    if (layoutResId > 0) {
      // The false flag leaves attaching to the framework, while the container still supplies
      // layout params.
      return inflater.inflate(layoutResId, container, false);
    }
    // A non-positive id leaves the fragment without a view.
    return null;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    if (getActivity() != null) {
      return getActivity().getLayoutInflater();
    }
    return super.onGetLayoutInflater(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The layout root must be a ViewGroup for this cast to succeed.
    presenter.attach((ViewGroup) view);
  }

  @Override public StateViewFactory createCallback() {
    return new LoadStateFactory();
  }

  public boolean isActive() {
    // Active means attached to an activity and not detached.
    return getActivity() != null && !isDetached();
  }
}
