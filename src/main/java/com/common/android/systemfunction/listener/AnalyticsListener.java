package com.common.android.systemfunction.listener;

/**
 * Receives the analytics events the more-games and privacy screens report.
 */
public interface AnalyticsListener {
    void onAnalytics(String category, String action, String label, long value);
}
