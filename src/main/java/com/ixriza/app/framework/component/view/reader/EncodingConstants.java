package com.ixriza.app.framework.component.view.reader;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

final class EncodingConstants {
    /**
     * The one charset LineReader reads: the cache journal is written in US-ASCII.
     */
    static final Charset SUPPORTED_CHARSET = StandardCharsets.US_ASCII;
}
