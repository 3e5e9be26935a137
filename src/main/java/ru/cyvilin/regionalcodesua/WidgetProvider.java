package ru.cyvilin.regionalcodesua;

import android.appwidget.AppWidgetProvider;

/**
 * Home-screen widget. Its first look is the "no results" layout; RCMainActivity.onPause pushes
 * the recent region and its codes to every instance.
 */
public class WidgetProvider extends AppWidgetProvider
{
}
