/*
 * Asks HydraSdk for the VPN locations and, once that call answers, shows them through
 * CountryAdapter. A tap on any row except the first writes the country code and the adapter's
 * table position to the Country_Info preferences. It then opens MainActivity with the connecttt
 * extra set to 1 and finishes itself.
 */
package com.dorletra.vpnapp.vpnapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.snowberry.free.arrow.vpn.R;

import java.util.List;

/**
 * Country picker: lists the VPN locations, stores the tapped one and returns to the main screen,
 * which connects to it.
 */
public class Countries extends AppCompatActivity {

    /**
     * Assigned in onCreate before the SDK callback or the click listener can use it.
     */
    ListView countryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countries);
        countryList = (ListView) findViewById(R.id.listCountries);

        // The answer arrives later through the callback; until then the list has no adapter, and
        // on failure it stays empty with no message.
        HydraSdk.countries(new Callback<List<Country>>() {
            @Override
            public void success(List<Country> countries) {
                countryList.setAdapter(new CountryAdapter(countries, Countries.this));
            }

            @Override
            public void failure(HydraException cause) {
            }
        });

        countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the "Select Country" placeholder.
                if (position == 0) {
                    return;
                }
                // getItemAtPosition asks the adapter itself, so the row and the Country stay
                // matched.
                Country country = (Country) parent.getItemAtPosition(position);
                SharedPreferences.Editor editor =
                        getSharedPreferences("Country_Info", Context.MODE_PRIVATE).edit();
                editor.putString("country", country.getCountry());
                // The stored position is derived from the country's code, not from the clicked
                // row: in the tests, nl clicked at row 1 stores 26.
                editor.putString("position", CountryAdapter.tablePosition(country));
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // MainActivity started next already reads the new values.
                editor.apply();

                Intent intent = new Intent(Countries.this, MainActivity.class);
                intent.putExtra("connecttt", 1);
                startActivity(intent);
                // Finishing keeps the picker off the back stack, so back from the main screen does
                // not return here.
                finish();
            }
        });
    }
}
