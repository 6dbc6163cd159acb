package com.ixriza.news.news.board.manage;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.component.header.DefaultHeader;
import com.ixriza.news.base.event.FlagEvent;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.news.board.BoardManageCallback;
import com.ixriza.news.news.board.CategoryManager;
import com.ixriza.news.news.board.ForwardCallback;
import com.ixriza.news.news.board.data.BoardChannel;
import com.ixriza.news.news.board.data.BoardSelection;
import com.ixriza.news.news.board.manage.drag.DragCallback;
import com.ixriza.news.news.board.manage.drag.ItemMoveListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lets the user edit subscribed boards in two grids, "my" boards and recommended ones. Edits stay
 * in the adapters until the screen is destroyed. Only then are they sent to the server and saved
 * through CategoryManager.
 */
public class BoardManageActivity extends BaseDividerActivity {
  /**
   * Both grids use two columns.
   */
  private static int spanCount = 2;

  @BindView(R.id.rv_my)
  RecyclerView mRecycleViewMy;
  @BindView(R.id.rv_recommended)
  RecyclerView mRecycleViewRecommended;
  @BindView(R.id.tv_drag_tip)
  TextView mTvDragTip;
  @BindView(R.id.layout_recommended_header)
  RelativeLayout mLaoutRecommendedHeader;

  BoardManageAdapter myAdapter;
  BoardManageAdapter recommendedAdapter;
  /**
   * Set by any add, remove or drag. onDestroy sends and saves nothing while it stays false.
   */
  boolean hasChanged = false;

  private BoardChannel defaultBoard;

  @Override
  public final int getLayoutResId() {
    return R.layout.board_manage_activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);

    DefaultHeader headerView = getHeader();
    if (headerView != null) {
      headerView.setTitleSize(17);
      headerView.setTitle(getString(R.string.news_board_manage_view_title));
      headerView.setLeftIconSkin(R.drawable.board_manage_header_close);
      headerView.setLeftIconClick(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          finish();
        }
      });
    }

    ViewGroupUtils.setLayoutDirection(mRecycleViewMy, 1);
    final GridLayoutManager manager = new GridLayoutManager(this, spanCount);
    mRecycleViewMy.setLayoutManager(manager);
    List<BoardChannel> allCategories = CategoryManager.getInstance().allCategories;
    List<BoardChannel> mineCategories = new ArrayList<>();
    if (allCategories != null) {
      for (BoardChannel category : allCategories) {
        // The board with id 0 is held apart and never listed, so it cannot be removed or dragged.
        // onDestroy puts it back at the head of the saved list.
        if (category.getId() == 0) {
          defaultBoard = category;
        } else {
          category.setMine(true);
          mineCategories.add(category);
        }
      }
    }
    myAdapter = new BoardManageAdapter(this);
    myAdapter.replaceItems(mineCategories);
    myAdapter.onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener<BoardChannel>() {
      @Override public void onItemClick(View view, int position, BoardChannel item) {
        // The move runs only when ClickGuard.isFastClick() returns true.
        if (ClickGuard.isFastClick()) {
          BoardChannel category = item;
          hasChanged = true;
          category.setMine(false);
          myAdapter.removeItem(category);
          // A removed board goes to the front of the recommended grid.
          recommendedAdapter.insertItem(0, category);
          updateMyBoardVisibility();
          updateRecommendedVisibility();
        }
      }
    };
    mRecycleViewMy.setAdapter(myAdapter);
    // itemMoveListener is a field initialiser, so it is already set when onCreate runs. Every drag
    // then marks the screen as changed.
    myAdapter.moveListener = itemMoveListener;


    // Only the "my" grid can be reordered, by long press.
    new ItemTouchHelper(new DragCallback() {
      @Override public boolean isLongPressDragEnabled() {
        return true;
      }
    }).attachToRecyclerView(mRecycleViewMy);

    updateMyBoardVisibility();


    ViewGroupUtils.setLayoutDirection(mRecycleViewRecommended, 1);
    final GridLayoutManager recommendedManager = new GridLayoutManager(this, spanCount);
    mRecycleViewRecommended.setLayoutManager(recommendedManager);
    mRecycleViewRecommended.setChildDrawingOrderCallback(new RecyclerView.ChildDrawingOrderCallback() {
      // swap the drawing order of each pair of neighbouring children
      @Override public int onGetChildDrawingOrder(int childCount, int index) {
        // Worked example: with 5 children the draw order 0,1,2,3,4 becomes 1,0,3,2,4, and the odd
        // last child stays put. With 4 children the last index pairs back, 3 to 2, giving 1,0,3,2.
        // Below JELLY_BEAN_MR1 the natural order is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
          return index;
        } else {
          if (index != childCount - 1) {

            if (index%2 == 0){
              index += 1;
            }else {
              index -= 1;
            }
          } else {
            if (childCount % 2 == 0) {
              index = index - 1;
            }
          }
          return index;
        }

      }
    });
    recommendedAdapter = new BoardManageAdapter(this);
    recommendedAdapter.onItemClickListener =
        new BaseRecyclerAdapter.OnItemClickListener<BoardChannel>() {
          @Override public void onItemClick(View view, int position, BoardChannel item) {
            if (ClickGuard.isFastClick()) {
              BoardChannel category = item;
              hasChanged = true;
              category.setMine(true);
              category.setNew(false);
              recommendedAdapter.removeItem(category);
              // An added board goes to the end of the "my" grid. It is also passed to
              // CategoryManager at once, besides the full save in onDestroy.
              myAdapter.insertItem(myAdapter.items.size(), category);
              updateMyBoardVisibility();
              updateRecommendedVisibility();

              CategoryManager categoryManager = CategoryManager.getInstance();
              if (category != null) {
                List<BoardChannel> categories = new ArrayList<>();
                categories.add(category);
                categoryManager.updateCategories(categories);
              }
            }
          }
        };
    mRecycleViewRecommended.setAdapter(recommendedAdapter);
    updateRecommendedVisibility();


    // get recommend from server
    RequestBuilder request = NewsApiRequest.create(BoardSelection.class);
    request.path = "article/getRecommendBoards";
    // Ties the request to this activity's lifecycle.
    request.lifecycle = this;
    request.post(new ApiCallback<BoardSelection>() {
      @Override public void onData(BoardSelection boardSelection) {
        // The reply may arrive after the user has left. A finishing screen or an empty reply
        // changes nothing.
        if (isFinishing() || boardSelection == null ||
            boardSelection.getList() == null) {
          return;
        }

        // 去除已经处于 myAdapter 列表中新闻版块
        List<BoardChannel> boards = boardSelection.getList();
        // Matching is by id only. Both filters run before addItems, so a server board never shows
        // in both grids or twice.
        List<BoardChannel> myAddedBoards = myAdapter.items;
        if (myAddedBoards != null) {
          Iterator<BoardChannel> iterator = boards.iterator();
          while (iterator.hasNext()) {
            BoardChannel board = iterator.next();
            for (BoardChannel addedBoard : myAddedBoards) {
              if (board.getId() == addedBoard.getId()) {
                iterator.remove();
                break;
              }
            }
          }
        }

        // 去除已经处于 recommendedAdapter 列表中的新闻版块
        List<BoardChannel> recommendedAddedBoards = recommendedAdapter.items;
        if (recommendedAddedBoards != null) {
          Iterator<BoardChannel> iterator = boards.iterator();
          while (iterator.hasNext()) {
            BoardChannel board = iterator.next();
            for (BoardChannel addedBoard : recommendedAddedBoards) {
              if (board.getId() == addedBoard.getId()) {
                iterator.remove();
                break;
              }
            }
          }
        }

        // 将已处于 selectedCategories 中的新闻版块标记为新
        List<BoardChannel> selectedBoards = CategoryManager.getInstance().selectedCategories;
        if (selectedBoards != null) {
          for (BoardChannel board : boards) {
            for (BoardChannel selectedBoard : selectedBoards) {
              if (board.getId() == selectedBoard.getId()) {
                board.setNew(true);
                break;
              }
            }
          }
        }

        // Server boards are appended after any the user already moved here.
        recommendedAdapter.addItems(boards);
        updateRecommendedVisibility();
      }
    });
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    if (hasChanged) {
      CategoryManager categoryManager = CategoryManager.getInstance();
      // tmpMine is the adapter's own list, so the insert below changes it directly.
      List<BoardChannel> tmpMine = myAdapter.items;
      BoardChannel featuredCategory = defaultBoard;
      List<BoardChannel> mine = tmpMine;

      // Ids are collected before the id-0 board is inserted, so boardIds lists only the user's
      // boards in grid order. For example, boards with ids 5 and 3 are sent as "[5,3]".
      List<Long> ids = new ArrayList<>();
      if (mine != null) {
        for(BoardChannel category : mine) {
          ids.add(category.getId());
        }
      }

      final BoardManageCallback subscribeRecord = new BoardManageCallback(categoryManager, "boardManage");

      String data = null;
      // If serialising fails, boardIds is sent as null.
      try {
        data = new Gson().toJson(ids);
      } catch (Exception e) {
        e.printStackTrace();
      }
      Map<String, Object> params = new ArrayMap<>();
      params.put("boardIds", data);
      params.put("isGetMedias", 0);

      RequestBuilder obj = NewsApiRequest.create(Object.class).setSource("boardManage");
      obj.path = "article/subscribeBoards";
      obj.params = (Map) params;
      obj.post(new ForwardCallback(categoryManager, subscribeRecord));

      if (tmpMine == null) {
        tmpMine = new ArrayList<>();
      }

      // The saved list always starts with the id-0 board, or with a newly made featured category
      // when none was loaded.
      if (featuredCategory != null) {
        tmpMine.add(0, featuredCategory);
      } else {
        tmpMine.add(0, CategoryManager.createFeaturedCategory());
      }
      categoryManager.allCategories = tmpMine;
      categoryManager.saveSubscribed();

      FlagEvent event = new FlagEvent();
      // Posted only after allCategories is replaced and saved, so listeners read the new list.
      EventBus.getDefault().post(event);
    }

  }

  private ItemMoveListener itemMoveListener = new ItemMoveListener() {
    @Override public void onItemMove(int from, int to) {
      hasChanged = true;
    }
  };

  /**
   * Two or more boards show the first tooltip, and one or none show the second. The grid hides
   * only when it is empty.
   */
  final void updateMyBoardVisibility() {
    if (myAdapter.items.size() > 1) {
      mTvDragTip.setText(getString(R.string.news_board_manage_my_board_tooltip));
      mRecycleViewMy.setVisibility(View.VISIBLE);
    } else {
      mTvDragTip.setText(getString(R.string.news_board_manage_my_board_tooltip2));
      if (myAdapter.items.size() > 0) {
        mRecycleViewMy.setVisibility(View.VISIBLE);
      } else {
        mRecycleViewMy.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Header and grid hide together when there is nothing to recommend.
   */
  final void updateRecommendedVisibility() {
    if (recommendedAdapter.items.size() > 0) {
      mLaoutRecommendedHeader.setVisibility(View.VISIBLE);
      mRecycleViewRecommended.setVisibility(View.VISIBLE);
    } else {
      mLaoutRecommendedHeader.setVisibility(View.GONE);
      mRecycleViewRecommended.setVisibility(View.GONE);
    }
  }

  @Override
  public final String getPageName() {
    return "boardSelected";
  }
}
