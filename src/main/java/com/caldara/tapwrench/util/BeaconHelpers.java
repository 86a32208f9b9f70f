package com.caldara.tapwrench.util;

public class BeaconHelpers {

    /**
     * How a visitor met a beacon campaign; the name is what analytics records.
     */
    public enum BIBeaconInteractionType {
        Entered("Entered"),
        Exited("Exited"),
        NotificationOpened("NotificationOpened");

        private final String typeName;

        BIBeaconInteractionType(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
