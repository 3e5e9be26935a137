/*
 * Shows every region of the catalog with its codes: onCreate loads the catalog, walks
 * getSortedRegions and, for each region, inflates one result row, fills the region name and the
 * codes joined by RegionCodeCatalog.join (Kharkiv Oblast gives "AX, KX" in either order), then
 * appends the row to the list.
 */
package ru.cyvilin.regionalcodesua;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lists every region of the catalog, sorted, each with its codes joined.
 */
public class RCCodesTableActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_codes_table);

		RegionCodeCatalog catalog = new RegionCodeCatalog(this);
		LinearLayout list = findViewById(R.id.codes_table_list);

		for (String region : catalog.getSortedRegions())
		{
			// Inflating against the list with attach false gives the row the list's layout params,
			// and addView below attaches it exactly once.
			View item = LayoutInflater.from(this).inflate(R.layout.rtc_result_item, list, false);
			((TextView) item.findViewById(R.id.rtc_result_region)).setText(region);
			((TextView) item.findViewById(R.id.rtc_result_codes)).setText(RegionCodeCatalog.join(catalog.getCodesForRegion(region)));
			list.addView(item);
		}
	}
}
