/*
 * Maps two-letter country codes to English country names from a fixed table, and also looks names
 * up in a country list fetched through AppCore. The static table is built lazily: getCountryName
 * and getCountryNames call ensureLoaded, which copies createCountryList into the shared codeToName
 * map once, in list order. getCurrentCountryName and getCountryNameFromList do not use that table;
 * they search the list from the request manager, so the names they return can differ from the
 * static ones.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CountryCodes {
  /**
   * Shared, mutable and insertion-ordered; it stays empty until ensureLoaded runs, so code reading
   * this field directly before then sees no entries. Keys are case-sensitive, so "de" does not
   * find "DE".
   */
  public final static LinkedHashMap<String, String> codeToName = new LinkedHashMap<>();
  /**
   * Raised on the first ensureLoaded call and never cleared here, so the table is copied into the
   * map at most once.
   */
  private static boolean loaded = false;

  /**
   * Returns the table's name for a code, or an empty string rather than null when the code is
   * null, empty or unknown; for example "DE" gives "Germany" while "XX" or "de" gives "".
   */
  public static String getCountryName(String code) {
    ensureLoaded();
    // The containsKey check makes an unknown code fall through to "" instead of the null that get
    // would return.
    if (code != null && ! code.isEmpty() && codeToName.containsKey(code)) {
      return codeToName.get(code);
    }
    return "";
  }

  /**
   * Hands back the live shared map rather than a copy, so a caller that edits it changes what
   * later getCountryName lookups see; iteration follows the order of createCountryList.
   */
  public static LinkedHashMap<String, String> getCountryNames() {
    ensureLoaded();
    return codeToName;
  }

  /**
   * Builds a new list on each call; its order becomes the map's iteration order, and if a code
   * were repeated the map would keep that code's first position but hold the later name.
   */
  public static ArrayList<CountryEntry> createCountryList() {
    ArrayList<CountryEntry> list = new ArrayList<>();
    // Entries follow English-name order apart from the placements noted further down, so iterating
    // getCountryNames yields them in exactly this sequence.
    list.add(new CountryEntry("AF", "Afghanistan"));
    list.add(new CountryEntry("AX", "Aland Islands"));
    list.add(new CountryEntry("AL", "Albania"));
    list.add(new CountryEntry("DZ", "Algeria"));
    list.add(new CountryEntry("AS", "American Samoa"));
    list.add(new CountryEntry("AD", "Andorra"));
    list.add(new CountryEntry("AO", "Angola"));
    list.add(new CountryEntry("AI", "Anguilla"));
    list.add(new CountryEntry("AQ", "Antarctica"));
    list.add(new CountryEntry("AG", "Antigua and Barbuda"));
    list.add(new CountryEntry("AR", "Argentina"));
    list.add(new CountryEntry("AM", "Armenia"));
    list.add(new CountryEntry("AW", "Aruba"));
    list.add(new CountryEntry("AU", "Australia"));
    list.add(new CountryEntry("AT", "Austria"));
    list.add(new CountryEntry("AZ", "Azerbaijan"));
    list.add(new CountryEntry("BS", "Bahamas"));
    list.add(new CountryEntry("BH", "Bahrain"));
    list.add(new CountryEntry("BD", "Bangladesh"));
    list.add(new CountryEntry("BB", "Barbados"));
    list.add(new CountryEntry("BY", "Belarus"));
    list.add(new CountryEntry("BE", "Belgium"));
    list.add(new CountryEntry("BZ", "Belize"));
    list.add(new CountryEntry("BJ", "Benin"));
    list.add(new CountryEntry("BM", "Bermuda"));
    list.add(new CountryEntry("BT", "Bhutan"));
    list.add(new CountryEntry("BO", "Bolivia"));
    list.add(new CountryEntry("BQ", "Bonaire, Saint Eustatius and Saba"));
    list.add(new CountryEntry("BA", "Bosnia and Herzegovina"));
    list.add(new CountryEntry("BW", "Botswana"));
    list.add(new CountryEntry("BV", "Bouvet Island"));
    list.add(new CountryEntry("BR", "Brazil"));
    list.add(new CountryEntry("IO", "British Indian Ocean Territory"));
    list.add(new CountryEntry("BN", "Brunei Darussalam"));
    list.add(new CountryEntry("BG", "Bulgaria"));
    list.add(new CountryEntry("BF", "Burkina Faso"));
    list.add(new CountryEntry("BI", "Burundi"));
    list.add(new CountryEntry("KH", "Cambodia"));
    list.add(new CountryEntry("CM", "Cameroon"));
    list.add(new CountryEntry("CA", "Canada"));
    list.add(new CountryEntry("CV", "Cape Verde"));
    list.add(new CountryEntry("KY", "Cayman Islands"));
    list.add(new CountryEntry("CF", "Central African Republic"));
    list.add(new CountryEntry("TD", "Chad"));
    list.add(new CountryEntry("CL", "Chile"));
    list.add(new CountryEntry("CN", "China"));
    list.add(new CountryEntry("CX", "Christmas Island"));
    list.add(new CountryEntry("CC", "Cocos (Keeling) Islands"));
    list.add(new CountryEntry("CO", "Colombia"));
    list.add(new CountryEntry("KM", "Comoros"));
    // Listed among the C names ahead of "Congo", so in map order it sits before CG rather than
    // with the D names.
    list.add(new CountryEntry("CD", "Democratic Republic of the Congo"));
    list.add(new CountryEntry("CG", "Congo"));
    list.add(new CountryEntry("CK", "Cook Islands"));
    list.add(new CountryEntry("CR", "Costa Rica"));
    list.add(new CountryEntry("CI", "Cote d'Ivoire"));
    list.add(new CountryEntry("HR", "Croatia"));
    list.add(new CountryEntry("CU", "Cuba"));
    list.add(new CountryEntry("CW", "Curacao"));
    list.add(new CountryEntry("CY", "Cyprus"));
    list.add(new CountryEntry("CZ", "Czech Republic"));
    list.add(new CountryEntry("DK", "Denmark"));
    list.add(new CountryEntry("DJ", "Djibouti"));
    list.add(new CountryEntry("DM", "Dominica"));
    list.add(new CountryEntry("DO", "Dominican Republic"));
    list.add(new CountryEntry("EC", "Ecuador"));
    list.add(new CountryEntry("EG", "Egypt"));
    list.add(new CountryEntry("SV", "El Salvador"));
    list.add(new CountryEntry("GQ", "Equatorial Guinea"));
    list.add(new CountryEntry("ER", "Eritrea"));
    list.add(new CountryEntry("EE", "Estonia"));
    list.add(new CountryEntry("ET", "Ethiopia"));
    list.add(new CountryEntry("FK", "Falkland Islands (Malvinas)"));
    list.add(new CountryEntry("FO", "Faroe Islands"));
    list.add(new CountryEntry("FJ", "Fiji"));
    list.add(new CountryEntry("FI", "Finland"));
    list.add(new CountryEntry("FR", "France"));
    list.add(new CountryEntry("GF", "French Guiana"));
    list.add(new CountryEntry("PF", "French Polynesia"));
    list.add(new CountryEntry("TF", "French Southern Territories"));
    list.add(new CountryEntry("GA", "Gabon"));
    list.add(new CountryEntry("GM", "Gambia"));
    list.add(new CountryEntry("GE", "Georgia"));
    list.add(new CountryEntry("DE", "Germany"));
    list.add(new CountryEntry("GH", "Ghana"));
    list.add(new CountryEntry("GI", "Gibraltar"));
    list.add(new CountryEntry("GR", "Greece"));
    list.add(new CountryEntry("GL", "Greenland"));
    list.add(new CountryEntry("GD", "Grenada"));
    list.add(new CountryEntry("GP", "Guadeloupe"));
    list.add(new CountryEntry("GU", "Guam"));
    list.add(new CountryEntry("GT", "Guatemala"));
    list.add(new CountryEntry("GG", "Guernsey"));
    // Guinea-Bissau comes before Guinea here, the reverse of plain alphabetical order.
    list.add(new CountryEntry("GW", "Guinea-Bissau"));
    list.add(new CountryEntry("GN", "Guinea"));
    list.add(new CountryEntry("GY", "Guyana"));
    list.add(new CountryEntry("HT", "Haiti"));
    list.add(new CountryEntry("HM", "Heard Island and McDonald Islands"));
    // Placed among the H names, between HM and HN, not with the V entries, so iteration reaches it
    // there.
    list.add(new CountryEntry("VA", "Vatican City State"));
    list.add(new CountryEntry("HN", "Honduras"));
    list.add(new CountryEntry("HK", "Hong Kong"));
    list.add(new CountryEntry("HU", "Hungary"));
    list.add(new CountryEntry("IS", "Iceland"));
    list.add(new CountryEntry("IN", "India"));
    list.add(new CountryEntry("ID", "Indonesia"));
    list.add(new CountryEntry("IR", "Iran"));
    list.add(new CountryEntry("IQ", "Iraq"));
    list.add(new CountryEntry("IE", "Ireland"));
    list.add(new CountryEntry("IM", "Isle of Man"));
    list.add(new CountryEntry("IL", "Israel"));
    list.add(new CountryEntry("IT", "Italy"));
    list.add(new CountryEntry("JM", "Jamaica"));
    list.add(new CountryEntry("JP", "Japan"));
    list.add(new CountryEntry("JE", "Jersey"));
    list.add(new CountryEntry("JO", "Jordan"));
    list.add(new CountryEntry("KZ", "Kazakhstan"));
    list.add(new CountryEntry("KE", "Kenya"));
    list.add(new CountryEntry("KI", "Kiribati"));
    // Both Korea entries sit among the K names even though their names start with N and S.
    list.add(new CountryEntry("KP", "North Korea"));
    list.add(new CountryEntry("KR", "South Korea"));
    list.add(new CountryEntry("KW", "Kuwait"));
    list.add(new CountryEntry("KG", "Kyrgyzstan"));
    list.add(new CountryEntry("LA", "Lao People's Democratic Republic"));
    list.add(new CountryEntry("LV", "Latvia"));
    list.add(new CountryEntry("LB", "Lebanon"));
    list.add(new CountryEntry("LS", "Lesotho"));
    list.add(new CountryEntry("LR", "Liberia"));
    list.add(new CountryEntry("LY", "Libyan Arab Jamahiriya"));
    list.add(new CountryEntry("LI", "Liechtenstein"));
    list.add(new CountryEntry("LT", "Lithuania"));
    list.add(new CountryEntry("LU", "Luxembourg"));
    list.add(new CountryEntry("MO", "Macao"));
    list.add(new CountryEntry("MK", "Macedonia"));
    list.add(new CountryEntry("MG", "Madagascar"));
    list.add(new CountryEntry("MW", "Malawi"));
    list.add(new CountryEntry("MY", "Malaysia"));
    list.add(new CountryEntry("MV", "Maldives"));
    list.add(new CountryEntry("ML", "Mali"));
    list.add(new CountryEntry("MT", "Malta"));
    list.add(new CountryEntry("MH", "Marshall Islands"));
    list.add(new CountryEntry("MQ", "Martinique"));
    list.add(new CountryEntry("MR", "Mauritania"));
    list.add(new CountryEntry("MU", "Mauritius"));
    list.add(new CountryEntry("YT", "Mayotte"));
    list.add(new CountryEntry("MX", "Mexico"));
    // Placed among the M names although the name starts with F.
    list.add(new CountryEntry("FM", "Federated States of Micronesia"));
    list.add(new CountryEntry("MD", "Moldova"));
    list.add(new CountryEntry("MC", "Monaco"));
    list.add(new CountryEntry("MN", "Mongolia"));
    list.add(new CountryEntry("ME", "Montenegro"));
    list.add(new CountryEntry("MS", "Montserrat"));
    list.add(new CountryEntry("MA", "Morocco"));
    list.add(new CountryEntry("MZ", "Mozambique"));
    list.add(new CountryEntry("MM", "Myanmar"));
    list.add(new CountryEntry("NA", "Namibia"));
    list.add(new CountryEntry("NR", "Nauru"));
    list.add(new CountryEntry("NP", "Nepal"));
    list.add(new CountryEntry("NL", "Netherlands"));
    list.add(new CountryEntry("NC", "New Caledonia"));
    list.add(new CountryEntry("NZ", "New Zealand"));
    list.add(new CountryEntry("NI", "Nicaragua"));
    list.add(new CountryEntry("NE", "Niger"));
    list.add(new CountryEntry("NG", "Nigeria"));
    list.add(new CountryEntry("NU", "Niue"));
    list.add(new CountryEntry("NF", "Norfolk Island"));
    list.add(new CountryEntry("MP", "Northern Mariana Islands"));
    list.add(new CountryEntry("NO", "Norway"));
    list.add(new CountryEntry("OM", "Oman"));
    list.add(new CountryEntry("PK", "Pakistan"));
    list.add(new CountryEntry("PW", "Palau"));
    list.add(new CountryEntry("PS", "Palestinian Territory"));
    list.add(new CountryEntry("PA", "Panama"));
    list.add(new CountryEntry("PG", "Papua New Guinea"));
    list.add(new CountryEntry("PY", "Paraguay"));
    list.add(new CountryEntry("PE", "Peru"));
    list.add(new CountryEntry("PH", "Philippines"));
    list.add(new CountryEntry("PN", "Pitcairn"));
    list.add(new CountryEntry("PL", "Poland"));
    list.add(new CountryEntry("PT", "Portugal"));
    list.add(new CountryEntry("PR", "Puerto Rico"));
    list.add(new CountryEntry("QA", "Qatar"));
    list.add(new CountryEntry("RE", "Reunion"));
    list.add(new CountryEntry("RO", "Romania"));
    list.add(new CountryEntry("RU", "Russia"));
    list.add(new CountryEntry("RW", "Rwanda"));
    list.add(new CountryEntry("BL", "Saint Bartelemey"));
    list.add(new CountryEntry("SH", "Saint Helena"));
    list.add(new CountryEntry("KN", "Saint Kitts and Nevis"));
    list.add(new CountryEntry("LC", "Saint Lucia"));
    list.add(new CountryEntry("MF", "Saint Martin"));
    list.add(new CountryEntry("PM", "Saint Pierre and Miquelon"));
    list.add(new CountryEntry("VC", "Saint Vincent and the Grenadines"));
    list.add(new CountryEntry("WS", "Samoa"));
    list.add(new CountryEntry("SM", "San Marino"));
    list.add(new CountryEntry("ST", "Sao Tome and Principe"));
    list.add(new CountryEntry("SA", "Saudi Arabia"));
    list.add(new CountryEntry("SN", "Senegal"));
    list.add(new CountryEntry("RS", "Serbia"));
    list.add(new CountryEntry("SC", "Seychelles"));
    list.add(new CountryEntry("SL", "Sierra Leone"));
    list.add(new CountryEntry("SG", "Singapore"));
    list.add(new CountryEntry("SX", "Sint Maarten"));
    list.add(new CountryEntry("SK", "Slovakia"));
    list.add(new CountryEntry("SI", "Slovenia"));
    list.add(new CountryEntry("SB", "Solomon Islands"));
    list.add(new CountryEntry("SO", "Somalia"));
    list.add(new CountryEntry("ZA", "South Africa"));
    list.add(new CountryEntry("GS", "South Georgia and the South Sandwich Islands"));
    list.add(new CountryEntry("SS", "South Sudan"));
    list.add(new CountryEntry("ES", "Spain"));
    list.add(new CountryEntry("LK", "Sri Lanka"));
    list.add(new CountryEntry("SD", "Sudan"));
    list.add(new CountryEntry("SR", "Suriname"));
    list.add(new CountryEntry("SJ", "Svalbard and Jan Mayen"));
    list.add(new CountryEntry("SZ", "Swaziland"));
    list.add(new CountryEntry("SE", "Sweden"));
    list.add(new CountryEntry("CH", "Switzerland"));
    list.add(new CountryEntry("SY", "Syria"));
    list.add(new CountryEntry("TW", "Taiwan"));
    list.add(new CountryEntry("TJ", "Tajikistan"));
    list.add(new CountryEntry("TZ", "Tanzania"));
    list.add(new CountryEntry("TH", "Thailand"));
    list.add(new CountryEntry("TL", "Timor-Leste"));
    list.add(new CountryEntry("TG", "Togo"));
    list.add(new CountryEntry("TK", "Tokelau"));
    list.add(new CountryEntry("TO", "Tonga"));
    list.add(new CountryEntry("TT", "Trinidad and Tobago"));
    list.add(new CountryEntry("TN", "Tunisia"));
    list.add(new CountryEntry("TR", "Turkey"));
    list.add(new CountryEntry("TM", "Turkmenistan"));
    list.add(new CountryEntry("TC", "Turks and Caicos Islands"));
    list.add(new CountryEntry("TV", "Tuvalu"));
    list.add(new CountryEntry("UG", "Uganda"));
    list.add(new CountryEntry("UA", "Ukraine"));
    list.add(new CountryEntry("AE", "United Arab Emirates"));
    list.add(new CountryEntry("GB", "United Kingdom"));
    // Comes before US, so iteration yields the minor outlying islands ahead of the United States.
    list.add(new CountryEntry("UM", "United States Minor Outlying Islands"));
    list.add(new CountryEntry("US", "United States"));
    list.add(new CountryEntry("UY", "Uruguay"));
    list.add(new CountryEntry("UZ", "Uzbekistan"));
    list.add(new CountryEntry("VU", "Vanuatu"));
    list.add(new CountryEntry("VE", "Venezuela"));
    list.add(new CountryEntry("VN", "Vietnam"));
    list.add(new CountryEntry("VG", "Virgin Islands, British"));
    list.add(new CountryEntry("VI", "Virgin Islands, U.S."));
    list.add(new CountryEntry("WF", "Wallis and Futuna"));
    list.add(new CountryEntry("EH", "Western Sahara"));
    list.add(new CountryEntry("YE", "Yemen"));
    list.add(new CountryEntry("ZM", "Zambia"));
    // The final entry; anything appended after it lands at the end of the map's iteration order
    // unless it is inserted at its alphabetical place.
    list.add(new CountryEntry("ZW", "Zimbabwe"));
    return list;
  }

  /**
   * Fills codeToName on first use; getCountryName and getCountryNames call it before reading, so
   * code that reads codeToName directly needs to call it first too.
   */
  public static void ensureLoaded() {
    if (! loaded) {
      loaded = true;
      ArrayList<CountryEntry> entries = createCountryList();
      for (CountryEntry entry : entries) {
        // this maintains the same order from top to bottom
        codeToName.put(entry.code, entry.name);
      }
    }
  }

  /**
   * Gives the name of the last selected country as found in the request manager's country list, or
   * null when no code is stored, the stored code is "W1", or no country in that list has the code.
   * For example a stored "FR" returns the name of the list's Country whose code is "FR", which
   * need not match the static table.
   */
  public static String getCurrentCountryName() {
    AocSettings settings = AppCore.getDefaultInstance().getApiClient();
    CoreDataController dataController = AppCore.getDefaultInstance().getRequestManager();
    // The stored code is read on every call, so a newly saved selection is reflected at once.
    String lastCountryCode = settings.getLastSelectedCountry();
    // TextUtils.isEmpty treats null and "" alike, so either one skips the search, and "W1" is
    // skipped the same way.
    if (!TextUtils.isEmpty(lastCountryCode) && !"W1".equals(lastCountryCode)) {
      Country currentCountry = null;
      // The list is fetched from the request manager on each call; nothing is cached in this
      // class.
      ArrayList<Country> countries = dataController.getAllCountries();
      // Linear search where the first country whose code equals the stored one wins;
      // TextUtils.equals tolerates a null code on either side.
      for (Country c : countries) {
        if (TextUtils.equals(c.getCode(), lastCountryCode)) {
          currentCountry = c;
          break;
        }
      }

      if (currentCountry != null) {
        return currentCountry.getName();
      }
    }

    return null;
  }

  /**
   * Looks a code up in the request manager's country list rather than the static table, returning
   * null, not "", for an empty code, a null list or no match.
   */
  public static String getCountryNameFromList(String countryCode) {
    if (TextUtils.isEmpty(countryCode))
        return null;

    ArrayList<Country> countries = AppCore.getDefaultInstance().getRequestManager().getAllCountries();
    if (countries == null)
        return null;

    Country found = null;
    // Stops at the first match, so if the list held two countries with the same code the earlier
    // one's name is returned.
    for (Country country : countries) {
      if (TextUtils.equals(countryCode, country.getCode())) {
        found = country;
        break;
      }
    }

    return found != null ? found.getName() : null;
  }

  /**
   * Carries one code and name pair from createCountryList into codeToName.
   */
  public static class CountryEntry {
    public String code;
    public String name;
    public CountryEntry(String code, String name) {
      this.code = code;
      this.name = name;
    }
  }
}
