/*
 * ButterKnife binding for HistoryReadingActivity. The constructor finds the recycler view by id in
 * the source view and stores it in mRecyclerView. unbind clears that field and then the target,
 * and throws IllegalStateException if it is called a second time.
 */
package com.ixriza.news.settings.history;

import android.view.View;

import butterknife.Unbinder;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;

import butterknife.internal.Utils;

public class HistoryReadingActivity_ViewBinding<T extends HistoryReadingActivity> implements Unbinder {
   protected T target;

   public HistoryReadingActivity_ViewBinding(T target, View source) {
      this.target = target;
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", BaseRecyclerView.class);
   }

   @Override
   public final void unbind() {
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.mRecyclerView = null;
         this.target = null;
      }
   }
}
