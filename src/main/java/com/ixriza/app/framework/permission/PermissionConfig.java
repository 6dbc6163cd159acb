/*
 * Holds the permission list and dialog texts for one request round, copied field by field from a
 * mutable Builder.
 */
package com.ixriza.app.framework.permission;

public final class PermissionConfig {

    /**
     * The caller fills these public fields; the PermissionConfig constructor reads them.
     */
    public static final class Builder {
        public boolean fullScreen;
        String title;
        public String[] permissions;
        public String rationaleMessage;
        public String rationaleButton;
        public String settingsMessage;
        public String settingsNegativeButton;
        public String settingsPositiveButton;
    }

    boolean fullScreen;

    private String title;

    String[] permissions;

    public String rationaleMessage;

    public String rationaleButton;

    String settingsMessage;

    String settingsNegativeButton;

    String settingsPositiveButton;

    public PermissionConfig(Builder builder) {
        this.rationaleMessage = builder.rationaleMessage;
        this.rationaleButton = builder.rationaleButton;
        this.settingsMessage = builder.settingsMessage;
        this.settingsNegativeButton = builder.settingsNegativeButton;
        this.settingsPositiveButton = builder.settingsPositiveButton;
        this.title = builder.title;
        // The array reference is shared with the builder, so later changes to its elements show up
        // here.
        this.permissions = builder.permissions;
        this.fullScreen = builder.fullScreen;
    }
}
