/*
 * Widget provider whose only job is to hand each widget update to UpdateService.
 */
package com.raldatra.muc;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.raldatra.muc.util.UpdateService;

/**
 * Home-screen widget; UpdateService fetches the figures and draws them.
 */
public class WidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Starts the service once per update broadcast, for all of appWidgetIds together.
        context.startService(new Intent(context, UpdateService.class));
    }
}
