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

/**
 * Country list adapter. Row 0 is a blank placeholder Country that shows "Select Country", so row
 * positions are shifted by one relative to the supplied list.
 */
public class CountryAdapter extends BaseAdapter implements ListAdapter {

  /** Country codes in the order of resolveCountry's table; the placeholder row's null code is 0. */
  static final List<String> COUNTRY_CODES = Arrays.asList(null, "de", "no", "ru", "hk", "jp", "dk",
      "fr", "ua", "br", "se", "sg", "gb", "id", "ie", "us", "ca", "in", "ch", "mx", "it", "es", "ar",
      "au", "cz", "ro", "nl", "tw");

  /** The row's place in resolveCountry's table, as the string key it takes; -1 if not listed. */
  static String tablePosition(Country country) {
    return String.valueOf(COUNTRY_CODES.indexOf(country.getCountry()));
  }

  private Context context;
  TextView countryNameText;
  TextView countryCodeText;
  ImageView flagImage;
  ImageView liveImage;
  private ArrayList<String> names = new ArrayList<String>();
  List<Country> countries = new ArrayList<Country>();

  public CountryAdapter(List<Country> countriesList, Context context) {
    this.context = context;
    this.countries = new ArrayList<Country>();
    // This added first element is the reason getCount is one more than countriesList.size().
    this.countries.add(new Country());
    this.countries.addAll(countriesList);
  }

  /**
   * Despite its name, the parameter is a table position (see COUNTRY_CODES) passed as a string, and
   * the returned value is a display name, not a code. It also sets the image on whichever row
   * getView bound most recently, so getView must set flagImage first.
   */
  public String resolveCountry(String countryName) {

    String countryCode = "";

    // Only row 0 clears the code text; the other rows keep whatever text the recycled view already
    // had.
    if (countryName.equals("0")) {
      countryCode = "Select Country";
      countryCodeText.setText("");
      flagImage.setImageResource(R.drawable.flag);
    } else if (countryName.equals("1")) {
      countryCode = "Germany";
      flagImage.setImageResource(R.drawable.germany);
    } else if (countryName.equals("2")) {
      countryCode = "Norway";
      flagImage.setImageResource(R.drawable.norway);
    } else if (countryName.equals("3")) {
      countryCode = "Russia";
      flagImage.setImageResource(R.drawable.russia);
    } else if (countryName.equals("4")) {
      countryCode = "Hong Kong";
      flagImage.setImageResource(R.drawable.hong_kong);
    } else if (countryName.equals("5")) {
      countryCode = "Japan";
      flagImage.setImageResource(R.drawable.japan);
    } else if (countryName.equals("6")) {
      countryCode = "Denmark";
      flagImage.setImageResource(R.drawable.denmark);
    } else if (countryName.equals("7")) {
      countryCode = "France";
      flagImage.setImageResource(R.drawable.france);
    } else if (countryName.equals("8")) {
      countryCode = "Ukraine";
      flagImage.setImageResource(R.drawable.ukraine);
    } else if (countryName.equals("9")) {
      countryCode = "Brazil";
      flagImage.setImageResource(R.drawable.brazil);
    } else if (countryName.equals("10")) {
      countryCode = "Sweden";
      flagImage.setImageResource(R.drawable.sweden);
    } else if (countryName.equals("11")) {
      countryCode = "Singapore";
      flagImage.setImageResource(R.drawable.singapore);
    } else if (countryName.equals("12")) {
      countryCode = "United Kingdom";
      flagImage.setImageResource(R.drawable.united_kingdom);
    } else if (countryName.equals("13")) {
      countryCode = "Indonesia";
      flagImage.setImageResource(R.drawable.indonezia);
    } else if (countryName.equals("14")) {
      countryCode = "Ireland";
      flagImage.setImageResource(R.drawable.ireland);
    } else if (countryName.equals("15")) {
      countryCode = "United States";
      flagImage.setImageResource(R.drawable.united_states);
    } else if (countryName.equals("16")) {
      countryCode = "Canada";
      flagImage.setImageResource(R.drawable.canada);
    } else if (countryName.equals("17")) {
      countryCode = "India";
      flagImage.setImageResource(R.drawable.india);
    } else if (countryName.equals("18")) {
      countryCode = "Switzerland";
      flagImage.setImageResource(R.drawable.switzerland);
    } else if (countryName.equals("19")) {
      countryCode = "Mexico";
      flagImage.setImageResource(R.drawable.mexico);
    } else if (countryName.equals("20")) {
      countryCode = "Italy";
      flagImage.setImageResource(R.drawable.italy);
    } else if (countryName.equals("21")) {
      countryCode = "Spain";
      flagImage.setImageResource(R.drawable.spain);
    } else if (countryName.equals("22")) {
      countryCode = "Argentina";
      flagImage.setImageResource(R.drawable.argentina);
    } else if (countryName.equals("23")) {
      countryCode = "Australia";
      flagImage.setImageResource(R.drawable.australia);
    } else if (countryName.equals("24")) {
      countryCode = "Czech Republic";
      flagImage.setImageResource(R.drawable.czech_republic);
    } else if (countryName.equals("25")) {
      countryCode = "Romania";
      flagImage.setImageResource(R.drawable.romania);
    } else if (countryName.equals("26")) {
      countryCode = "Netherlands";
      flagImage.setImageResource(R.drawable.netherlands);
    } else if (countryName.equals("27")) {
      // Other positions (-1 for a code not in COUNTRY_CODES) fall through, return an empty string,
      // and keep the previous flag image of a recycled view.
      countryCode = "Taiwan";
      flagImage.setImageResource(R.drawable.taiwan);
    }

    return countryCode;

  }

  @Override
  public int getCount() {
    return countries.size();
  }

  @Override
  public Object getItem(int pos) {
    return countries.get(pos);
  }

  @Override
  public long getItemId(int pos) {
    // Every row reports the same id, so ids cannot tell rows apart.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    View view = convertView;

    if (view == null) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflating with a null parent means layout params from the row's root element are ignored.
      view = inflater.inflate(R.layout.cstm_list_countries, null);
    }

    countryNameText = (TextView) view.findViewById(R.id.txtCountry);
    countryCodeText = (TextView) view.findViewById(R.id.countryCode);

    Country country = countries.get(position);

    flagImage = (ImageView) view.findViewById(R.id.logoIcon);
    liveImage = (ImageView) view.findViewById(R.id.imgLive);

    // The row is named by its country's code, whatever its place in the list.
    // The position is passed as a string to match the string keys in resolveCountry.
    countryNameText.setText(resolveCountry(tablePosition(country)));
    liveImage.setVisibility(View.VISIBLE);

    return view;

  }

}
