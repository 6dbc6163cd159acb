package com.ixriza.news.news.content.video2.play.player.youtube;

/**
 * Immutable pair of a PlayerAPIBridge event code and its optional boxed argument.
 */
final class PlayerMessage {

    final int what;
    final Object payload;

    PlayerMessage(int what, Object payload) {
        this.what = what;
        this.payload = payload;
    }
}
