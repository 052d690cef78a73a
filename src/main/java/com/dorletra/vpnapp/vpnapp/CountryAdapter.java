/*
 * Backs a country list with one row per entry, plus a placeholder row the constructor puts first.
 * For each row, getView looks up the row's views and stores them in fields. It then asks
 * resolveCountry for a display name, and resolveCountry also sets the flag on the image view those
 * fields point to. The lookup goes from the country's code to its index in COUNTRY_CODES, then
 * through a string-keyed chain of branches to a name and a drawable, so the list order and the
 * branch order must stay in step.
 */
package com.dorletra.vpnapp.vpnapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.anchorfree.hydrasdk.api.data.Country;
import com.snowberry.free.arrow.vpn.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CountryAdapter extends BaseAdapter implements ListAdapter {

  /** Country codes in the order of resolveCountry's table; the placeholder row's null code is 0. */
  static final List<String> COUNTRY_CODES = Arrays.asList(null, "de", "no", "ru", "hk", "jp", "dk",
      "fr", "ua", "br", "se", "sg", "gb", "id", "ie", "us", "ca", "in", "ch", "mx", "it", "es", "ar",
      "au", "cz", "ro", "nl", "tw");

  /** The row's place in resolveCountry's table, as the string key it takes; -1 if not listed. */
  static String tablePosition(Country country) {
    // indexOf compares with equals, so a code must match the list's case exactly: "jp" gives 5 and
    // the key "5" (Japan), while "JP" gives -1.
    return String.valueOf(COUNTRY_CODES.indexOf(country.getCountry()));
  }

  private Context context;
  /**
   * These four view fields are rebound by every getView call and read by resolveCountry, so they
   * always refer to the row bound last and hold no per-row state.
   */
  TextView countryNameText;
  TextView countryCodeText;
  ImageView flagImage;
  ImageView liveImage;
  private ArrayList<String> names = new ArrayList<String>();
  List<Country> countries = new ArrayList<Country>();

  /**
   * The given list's elements go into a new ArrayList after an empty Country, so later changes to
   * countriesList do not reach the adapter, and every position is shifted by one:
   * countriesList.get(i) is row i + 1.
   */
  public CountryAdapter(List<Country> countriesList, Context context) {
    this.context = context;
    this.countries = new ArrayList<Country>();
    this.countries.add(new Country());
    this.countries.addAll(countriesList);
  }

  /**
   * Takes a table position (see COUNTRY_CODES) as a string and returns the display name. It also
   * sets the image on whichever row getView bound most recently, so getView must set flagImage
   * first.
   */
  public String resolveCountry(String position) {

    String countryName = "";

    // Only this branch clears countryCodeText; every other branch leaves whatever code text a
    // reused row view already had.
    if (position.equals("0")) {
      countryName = "Select Country";
      countryCodeText.setText("");
      flagImage.setImageResource(R.drawable.flag);
    } else if (position.equals("1")) {
      countryName = "Germany";
      flagImage.setImageResource(R.drawable.germany);
    } else if (position.equals("2")) {
      countryName = "Norway";
      flagImage.setImageResource(R.drawable.norway);
    } else if (position.equals("3")) {
      countryName = "Russia";
      flagImage.setImageResource(R.drawable.russia);
    } else if (position.equals("4")) {
      countryName = "Hong Kong";
      flagImage.setImageResource(R.drawable.hong_kong);
    } else if (position.equals("5")) {
      countryName = "Japan";
      flagImage.setImageResource(R.drawable.japan);
    } else if (position.equals("6")) {
      countryName = "Denmark";
      flagImage.setImageResource(R.drawable.denmark);
    } else if (position.equals("7")) {
      countryName = "France";
      flagImage.setImageResource(R.drawable.france);
    } else if (position.equals("8")) {
      countryName = "Ukraine";
      flagImage.setImageResource(R.drawable.ukraine);
    } else if (position.equals("9")) {
      countryName = "Brazil";
      flagImage.setImageResource(R.drawable.brazil);
    } else if (position.equals("10")) {
      countryName = "Sweden";
      flagImage.setImageResource(R.drawable.sweden);
    } else if (position.equals("11")) {
      countryName = "Singapore";
      flagImage.setImageResource(R.drawable.singapore);
    } else if (position.equals("12")) {
      countryName = "United Kingdom";
      flagImage.setImageResource(R.drawable.united_kingdom);
    } else if (position.equals("13")) {
      countryName = "Indonesia";
      flagImage.setImageResource(R.drawable.indonezia);
    } else if (position.equals("14")) {
      countryName = "Ireland";
      flagImage.setImageResource(R.drawable.ireland);
    } else if (position.equals("15")) {
      countryName = "United States";
      flagImage.setImageResource(R.drawable.united_states);
    } else if (position.equals("16")) {
      countryName = "Canada";
      flagImage.setImageResource(R.drawable.canada);
    } else if (position.equals("17")) {
      countryName = "India";
      flagImage.setImageResource(R.drawable.india);
    } else if (position.equals("18")) {
      countryName = "Switzerland";
      flagImage.setImageResource(R.drawable.switzerland);
    } else if (position.equals("19")) {
      countryName = "Mexico";
      flagImage.setImageResource(R.drawable.mexico);
    } else if (position.equals("20")) {
      countryName = "Italy";
      flagImage.setImageResource(R.drawable.italy);
    } else if (position.equals("21")) {
      countryName = "Spain";
      flagImage.setImageResource(R.drawable.spain);
    } else if (position.equals("22")) {
      countryName = "Argentina";
      flagImage.setImageResource(R.drawable.argentina);
    } else if (position.equals("23")) {
      countryName = "Australia";
      flagImage.setImageResource(R.drawable.australia);
    } else if (position.equals("24")) {
      countryName = "Czech Republic";
      flagImage.setImageResource(R.drawable.czech_republic);
    } else if (position.equals("25")) {
      countryName = "Romania";
      flagImage.setImageResource(R.drawable.romania);
    } else if (position.equals("26")) {
      countryName = "Netherlands";
      flagImage.setImageResource(R.drawable.netherlands);
    } else if (position.equals("27")) {
      // Other positions (-1 for a code not in COUNTRY_CODES) fall through, return an empty string,
      // and keep the previous flag image of a recycled view.
      countryName = "Taiwan";
      flagImage.setImageResource(R.drawable.taiwan);
    }

    // The name is returned for getView to show; an empty string leaves the row's name text blank.
    return countryName;

  }

  @Override
  public int getCount() {
    // Counts the placeholder too, so a list of 27 countries gives 28 rows.
    return countries.size();
  }

  @Override
  public Object getItem(int pos) {
    return countries.get(pos);
  }

  @Override
  public long getItemId(int pos) {
    // Every row reports the same ID, 0, so IDs cannot tell rows apart.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    View view = convertView;

    // A recycled view is reused as it is, and only a new row is inflated. It is inflated with no
    // root, so the layout_ attributes on the row layout's root element are not applied.
    if (view == null) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = inflater.inflate(R.layout.cstm_list_countries, null);
    }

    // The views are looked up again on each call, even for a reused row, and stored in the shared
    // fields that resolveCountry writes through.
    countryNameText = (TextView) view.findViewById(R.id.txtCountry);
    countryCodeText = (TextView) view.findViewById(R.id.countryCode);

    Country country = countries.get(position);

    flagImage = (ImageView) view.findViewById(R.id.logoIcon);
    liveImage = (ImageView) view.findViewById(R.id.imgLive);

    // The row is named by its country's code, whatever its place in the list.
    // The position is passed as a string to match the string keys in resolveCountry.
    countryNameText.setText(resolveCountry(tablePosition(country)));
    // The live indicator is made visible on every row, including the placeholder.
    liveImage.setVisibility(View.VISIBLE);

    return view;

  }

}
