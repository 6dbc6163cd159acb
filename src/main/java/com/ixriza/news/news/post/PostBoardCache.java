/*
 * Lazily created singleton, using double-checked locking on a volatile field, that holds the post
 * board channel list. The list is loaded once from the PostBoardList cache when the instance is
 * built, and falls back to an empty list, so boardList starts non-null.
 */
package com.ixriza.news.news.post;

import com.ixriza.news.news.board.data.BoardChannel;

import java.util.ArrayList;
import java.util.List;

public class PostBoardCache {

    private static volatile PostBoardCache instance;

    public static PostBoardCache getInstance() {
        if (instance == null) {
            synchronized (PostBoardCache.class) {
                if (instance == null) {
                    instance = new PostBoardCache();
                }
            }
        }
        return instance;
    }
    public List<BoardChannel> boardList;
    public PostBoardList boardConfig;

    private PostBoardCache() {
        boardConfig = new PostBoardList();
        boardList = (List<BoardChannel>) boardConfig.get();
        if (boardList == null) {
            boardList = new ArrayList<>();
        }
    }
}
