// Stand-in for the Kuaishou SDK: how KwaiOpenAPI starts the app.
package com.kwai.opensdk.sdk.model.base;

public class OpenSdkConfig {
    public boolean goToMargetAppNotInstall;
    public boolean goToMargetAppVersionNotSupport;
    public boolean setNewTaskFlag;
    public boolean setClearTaskFlag;
    public boolean showDefaultLoading;

    public static class Builder {
        private final OpenSdkConfig config = new OpenSdkConfig();

        public Builder setGoToMargetAppNotInstall(boolean value) {
            config.goToMargetAppNotInstall = value;
            return this;
        }

        public Builder setGoToMargetAppVersionNotSupport(boolean value) {
            config.goToMargetAppVersionNotSupport = value;
            return this;
        }

        public Builder setSetNewTaskFlag(boolean value) {
            config.setNewTaskFlag = value;
            return this;
        }

        public Builder setSetClearTaskFlag(boolean value) {
            config.setClearTaskFlag = value;
            return this;
        }

        public Builder setShowDefaultLoading(boolean value) {
            config.showDefaultLoading = value;
            return this;
        }

        public OpenSdkConfig build() {
            return config;
        }
    }
}
