/*
 * Keeps app settings in one private SharedPreferences file and holds static lookup tables for
 * teams, stadiums and record holders. Typed put/get pairs wrap the preference editor, and named
 * accessors such as language, font, user id, version and auto refresh build on them with fixed
 * keys. The team list is cached as Gson JSON under "listTeams" and falls back to built-in parallel
 * arrays when nothing usable is stored. Groups are fetched through ModelManager into a static list
 * shared by all instances, so getGroups only returns data after a getListGroup request has
 * succeeded.
 */
package ma.yasom.can2019.utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ma.yasom.can2019.R;
import ma.yasom.can2019.config.Constant;
import ma.yasom.can2019.modelmanager.ModelManager;
import ma.yasom.can2019.modelmanager.ModelManagerListener;
import ma.yasom.can2019.modelmanager.ParserUtility;
import ma.yasom.can2019.object.Group;
import ma.yasom.can2019.object.Team;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferencesUtility {
	
	/**
	 * Set once by getInstance; an instance built with the no-argument constructor has no context,
	 * so only its table lookups can be used.
	 */
	public static SharedPreferencesUtility instance;
	/**
	 * Static, so every instance sees the same groups; it stays empty until a getListGroup response
	 * arrives.
	 */
	private static ArrayList<Group> arrGroup = new ArrayList<>();
	private static final String USER_ID = "USER_ID";
	private static final String USERNAME = "USERNAME";
	
	public static final int[] LIST_ID_IMAGE_STADIUM = {R.drawable.cairo, R.drawable.salam , R.drawable.alexandria , R.drawable.haras
			, R.drawable.suez , R.drawable.said , R.drawable.ismailia};
	
	public static final int[] LIST_ID_IMAGE_RECORDS = {R.drawable.ic_10_egypt , R.drawable.ic_6_cameroon , R.drawable.ic_14_ghana , R.drawable.ic_26_nigeria
			, R.drawable.ic_9_ivory , R.drawable.ic_8_congo_dr , R.drawable.ic_34_zambia , R.drawable.ic_33_tunisia , R.drawable.ic_29_southa
			, R.drawable.ic_1_algerie , R.drawable.ic_22_moro , R.drawable.ic_37_congo , R.drawable.ic_30_sudan , R.drawable.ic_40_ethiopia};

	/**
	 * Position is 1-based: position 1 gives the Egypt flag and the valid range is 1 to 14, while 0
	 * or 15 throws ArrayIndexOutOfBoundsException.
	 */
	public static int getRecordImg(int position)
	{
		return LIST_ID_IMAGE_RECORDS[position-1];
	}
	
	
	/**
	 * Ordered like LIST_ID_IMAGE_RECORDS, so one position gives a matching code and image, e.g.
	 * position 3 gives "GHA" and ic_14_ghana.
	 */
	public static final String[] LIST_ID_CODE_TEAMS_RECORDS = {"EGY", "CMR", "GHA", "NGA", "CIV", "COD", "ZAM", "TUN", "RSA", "ALG", "MAR", "CGO", "SDN", "ETH"};
	
	public static String getRecordTeamCode(int position)
	{
		return LIST_ID_CODE_TEAMS_RECORDS[position-1];
	}
	
	 /**
	  * Also 1-based, so the valid range is 1 to 7.
	  */
	 public static int getStadiumImage(int position)
     {
	        return LIST_ID_IMAGE_STADIUM[position-1];
	 }
	
	//Title , English , Français, Español, العربية
	private final String EURO_CLASS_PREFERENCES = "EURO_CLASS_PREFERENCES";
	/**
	 * Keys are the English names; each value splits on '$' into four fields, and fields 1 to 3
	 * serve "fr", "es" and "ar".
	 */
	public static final Map<String,String> LIST_TEAM_RECORDS = new HashMap<String, String>()
			{{
				put("Egypt", "Egypt$Egypte$Egipto$مصر");
				put("Cameroon", "Cameroon$Cameroun$Camerún$الكاميرون");
				put("Ghana", "Ghana$Ghana$Ghana$غانا");
				put("Nigeria", "Nigeria$Nigeria$Nigeria$نيجيريا");
				put("Ivory Coast", "Ivory Coast$Côte d'Ivoire$Costa de Marfil$ساحل العاج");
				put("Congo DR", "Congo DR$Congo DR$RD del Congo$الكونغو الديموقراطية");
				put("Zambia", "Zambia$Zambie$Zambia$زامبيا");
				put("Tunisia", "Tunisia$Tunisie$Túnez$تونس");
				put("South Africa", "South Africa$Afrique du Sud$Sudáfrica$جنوب أفريقيا");
				put("Algeria", "Algeria$Algérie$Argelia$الجزائر");
				put("Morocco", "Morocco$Maroc$Marruecos$المغرب");
				put("Congo", "Congo$Congo$Congo$الكونغو");
				put("Sudan", "Sudan$Soudan$Sudán$السودان");
				put("Ethiopia", "Ethiopia$Ethiopie$Etiopía$أثيوبيا");
			}};

			private final String VERSION_NAME = "VERSION_NAME";
			private final String LANGUAGE = "LANGUAGE";
			private final String FONT_SIZE = "FONT_SIZE";
			private final String FONT = "FONT";
			private final String REGISTRATION_ID = "REGISTRATION_ID";
			private final String VERSION_DATA = "VERSION_DATA";
			private final String CACHE_USER_INFO = "CACHE_USER_INFO";
			private final String CHECK_LOCATION_SERVICE = "CHECK_LOCATION_SERVICE";
			private final String LIST_OLD_IDS = "LIST_OLD_IDS";
			private final String IS_FIRST_TIME = "IS_FIRST_TIME";
			private final String IS_AUTO_REFRESH = "IS_AUTO_REFRESH";
			private final String TIME_AUTO_REFRESH = "TIME_AUTO_REFRESH";
			private final String TIME_OPENING_CEREMONY = "TIME_OPENING_CEREMONY";
			/**
			 * LIST_TEAM_NAME, LIST_ID_TEAM and LIST_TEAM_CODE are parallel and describe the same
			 * team at each index, e.g. index 8 is Guinea with id "40" and code "GUI"; getListTeam
			 * indexes all three by LIST_ID_TEAM.length, so they must keep the same length.
			 */
			private final String[] LIST_TEAM_NAME = {"Algeria$Algérie$Argelia$الجزائر","Angola$Angola$Angola$أنغولا","Benin$Bénin$Benin$بنين"
				,"Burundi$Burundi$Burundi$بوروندي","Cameroon$Cameroun$Camerún$الكاميرون","Congo DR$Congo DR$RD del Congo$الكونغو الديموقراطية","Ivory Coast$Côte d'Ivoire$Costa de Marfil$ساحل العاج"
				,"Egypt$Egypte$Egipto$مصر","Guinea$Guinée$Guinea$غينيا","Ghana$Ghana$Ghana$غانا","Kenya$Kenya$Kenia$كينيا","Madagascar$Madagascar$Madagascar$مدغشقر","Mali$Mali$Mali$مالي"
				,"Mauritania$Mauritanie$Mauritania$موريتانيا","Morocco$Maroc$Marruecos$المغرب","Namibia$Namibie$Namibia$ناميبيا","Nigeria$Nigeria$Nigeria$نيجيريا","Senegal$Sénégal$Senegal$السنغال","South Africa$Afrique du Sud$Sudáfrica$جنوب أفريقيا"
				,"Tanzania$Tanzanie$Tanzania$تنزانيا","Tunisia$Tunisie$Túnez$تونس","Zimbabwe$Zimbabwe$Zimbabue$زيمبابوي","Uganda$Ouganda$Uganda$أوغندا","Guinea Bissau$Guinée Bissau$Guinea Bissau$غينيا بيساو"};
			
			private final String[] LIST_ID_TEAM = {"1","2","3","5","6","8","9","10","40","14","15","19","20","21","22","24","26","28","29","31","33","35","39","11"};
			
			private final String[] LIST_TEAM_CODE = {"ALG","ANG","BEN","BDI","CMR","COD","CIV","EGY","GUI","GHA","KEN","MAD","MLI","MTN","MAR","NAM","NIG","SEN","RSA","TAN","TUN","ZIM","UGA","GNB"};
			
			/**
			 * Keyed by the string ids of LIST_ID_TEAM.
			 */
			private final Map<String,Integer> TEAM_ID_IMAGE = new HashMap<String, Integer>()
					{{
						put("1",R.drawable.ic_1_algerie);
						put("2",R.drawable.ic_2_ango);
						put("3",R.drawable.ic_3_benin);
						put("5",R.drawable.ic_5_burundi);
						put("6",R.drawable.ic_6_cameroon);
						put("8",R.drawable.ic_8_congo_dr);
						put("9",R.drawable.ic_9_ivory);
						put("10",R.drawable.ic_10_egypt);
						put("11",R.drawable.ic_11_bissau);
						put("14",R.drawable.ic_14_ghana);
						put("15",R.drawable.ic_15_kenya);
						put("19",R.drawable.ic_19_madag);
						put("20",R.drawable.ic_20_mali);
						put("21",R.drawable.ic_21_maurita);
						put("22",R.drawable.ic_22_moro);
						put("24",R.drawable.ic_24_namibia);
						put("26",R.drawable.ic_26_nigeria);
						put("28",R.drawable.ic_28_senegal);
						put("29",R.drawable.ic_29_southa);
						put("31",R.drawable.ic_31_tanzania);
						put("33",R.drawable.ic_33_tunisia);
						put("35",R.drawable.ic_35_zimbabwe);
						put("39",R.drawable.ic_39_uganda);
						put("40",R.drawable.ic_40_guinea);
					}};

	private Context context;

			public SharedPreferencesUtility(){
			}
	public SharedPreferencesUtility(Context context){
		this.context = context;
	}
	/**
	 * Creates the instance on the first call only; later calls ignore their context argument and
	 * reuse the first one.
	 */
	public static SharedPreferencesUtility getInstance(Context context)
	{
		if(instance == null) {
			instance = new SharedPreferencesUtility(context);
		}
		return instance;
	}
	
	/**
	 * Looks the name up by exact key: ("Morocco", "fr") splits the value and returns field 1,
	 * "Maroc", while "en" or any unhandled language returns the name unchanged. Unless the
	 * language is "en", name must be a key of LIST_TEAM_RECORDS, because the emptiness check is
	 * called on the result of get.
	 */
	public static String getTeamRecordByLanguage(String name , String language)
	{
		String teamNames = LIST_TEAM_RECORDS.get(name);
		if(language.equals("en") || teamNames.equals(""))
				return name;
		String [] names = teamNames.split("\\$");
		
		if(language.equals("fr") && !teamNames.equals(""))
			return names[1];
		
		if(language.equals("es") && !teamNames.equals(""))
			return names[2];
		
		if(language.equals("ar") && !teamNames.equals(""))
			return names[3];
		return name;
	}
	
	/**
	 * Matches by prefix, so the first entry starting with name wins: "Guinea" hits index 8 before
	 * "Guinea Bissau", and an empty name hits Algeria, giving "Algérie" for "fr". An unmatched
	 * name leaves teamNames empty and is returned unchanged.
	 */
	public String getTeamNameByLanguage(String name , String language)
	{
		String teamNames = "";
		for(int i = 0 ; i < LIST_TEAM_NAME.length ; ++i)
		{
			if(LIST_TEAM_NAME[i].startsWith(name))
			{
				teamNames = LIST_TEAM_NAME[i];
				break;
			}
		}
			
		if(language.equals("en") || teamNames.equals(""))
			return name;
		String [] names = teamNames.split("\\$");
		
		if(language.equals("fr") && !teamNames.equals(""))
			return names[1];
		
		if(language.equals("es") && !teamNames.equals(""))
			return names[2];
		
		if(language.equals("ar") && !teamNames.equals(""))
			return names[3];
		return name;
	}
	
	/**
	 * Returns null for an id that is not in TEAM_ID_IMAGE.
	 */
	public Integer getTeameImageId(String id)
	{
		return TEAM_ID_IMAGE.get(id);
	}
	
	
	/**
	 * Every accessor goes through this method, so all values live in the file
	 * "EURO_CLASS_PREFERENCES", opened in private mode from the stored context.
	 */
	private SharedPreferences getEuroSharedPreferences()
	{
		return context.getSharedPreferences(EURO_CLASS_PREFERENCES, Context.MODE_PRIVATE);
	}
	
	/**
	 * commit writes synchronously and blocks the caller until the write finishes; its boolean
	 * result is ignored here and in the other put methods.
	 */
	public void putStringValue(String key, String value) 
	{
		SharedPreferences eurodPrefs = getEuroSharedPreferences();
		SharedPreferences.Editor prefsEditor = eurodPrefs.edit();
		prefsEditor.putString(key, value);
		prefsEditor.commit();
	}
	
	/**
	 * A missing key returns "".
	 */
	public String getStringValue(String key) 
	{
		SharedPreferences eurodPrefs = getEuroSharedPreferences();
		String value = eurodPrefs.getString(key, "");
		return value;
	}
	
	public String getStringValue(String key,String defaultValue)
	{
		SharedPreferences eurodPrefs = getEuroSharedPreferences();
		String value = eurodPrefs.getString(key, defaultValue);
		return value;
	}
	
	/**
	 * Missing keys read as 0 here and in getLongValue and getFloatValue, and as false in
	 * getBooleanValue.
	 */
	public int getIntValue(String key)
	{
		SharedPreferences eurodPrefs = getEuroSharedPreferences();
		int value = eurodPrefs.getInt(key, 0);
		return value;
	}
	public long  getLongValue(String key)
	{
		SharedPreferences eurodPrefs = getEuroSharedPreferences();
		long value = eurodPrefs.getLong(key, 0);
		return value;
	}
	public void putLongValue(String key , long value)
	{
		SharedPreferences easyPrefs = getEuroSharedPreferences();
		SharedPreferences.Editor prefsEditor = easyPrefs.edit();
		prefsEditor.putLong(key, value);
		prefsEditor.commit();
	}
	public void putIntValue(String key , int value)
	{
		SharedPreferences easyPrefs = getEuroSharedPreferences();
		SharedPreferences.Editor prefsEditor = easyPrefs.edit();
		prefsEditor.putInt(key, value);
		prefsEditor.commit();
	}
	
	public void putBooleanValue(String key , Boolean value)
	{
		SharedPreferences easyPrefs = getEuroSharedPreferences();
		SharedPreferences.Editor prefsEditor = easyPrefs.edit();
		prefsEditor.putBoolean(key, value);
		prefsEditor.commit();
	}
	
	public boolean getBooleanValue(String key){
		SharedPreferences eurodPrefs = getEuroSharedPreferences();
		return eurodPrefs.getBoolean(key, false);
	}
	
	public void putFloatValue(String key , float value)
	{
		SharedPreferences easyPrefs = getEuroSharedPreferences();
		SharedPreferences.Editor prefsEditor = easyPrefs.edit();
		prefsEditor.putFloat(key, value);
		prefsEditor.commit();
	}
	
	public float getFloatValue(String key){
		SharedPreferences eurodPrefs = getEuroSharedPreferences();
		return eurodPrefs.getFloat(key, 0);
	}
	
	public void setCacheUserInfo(String json)
	{
		putStringValue(CACHE_USER_INFO, json);
	}
	
	/**
	 * The flag is stored under IS_FIRST_TIME but means "not first time", so the false default from
	 * getIsNotFirstTime signals a first launch.
	 */
	public void setIsNotFirstTime(boolean isNotFirstTime)
	{
		putBooleanValue(IS_FIRST_TIME, isNotFirstTime);
	}
	
	public void setTimeAutoRefresh(int time)
	{
		putIntValue(TIME_AUTO_REFRESH, time);
	}
	
	public int getTimeAutoRefresh()
	{
		return getIntValue(TIME_AUTO_REFRESH);
	}
	
	public boolean getIsNotFirstTime()
	{
		return getBooleanValue(IS_FIRST_TIME);
	}
	
	public String getCachUserInfo()
	{
		return getStringValue(CACHE_USER_INFO);
	}
	
	public void	putFont(String font)
	{
		putStringValue(FONT, font);
	}

	public void putFontSize(float size) 
	{
		putFloatValue(FONT_SIZE, size);
	}
	
	public float getFontSize() 
	{
		return getFloatValue(FONT_SIZE);
	}
	
	public String getFont() {
		return getStringValue(FONT);
	}

	/**
	 * Stored as an int, so an unset language reads as 0.
	 */
	public void putLanguage(int language) 
	{
		putIntValue(LANGUAGE, language);
	}
	public int getLanguage()
	{
			return getIntValue(LANGUAGE);
	}
	
	public void putRegistrationId(String registrationId)
	{
		putStringValue(REGISTRATION_ID, registrationId);
	}
	
	public String getRegistrationId()
	{
		return getStringValue(REGISTRATION_ID);
	}
	
	/**
	 * Writes under the literal key "listTeams", the same key that isSavedListTeam and getListTeam
	 * read.
	 */
	public void setListTeamFromServer(ArrayList<Team> listTeam)
	{
		putStringValue("listTeams",new Gson().toJson(listTeam));
	}
	
	/**
	 * A value that is empty or whitespace only counts as not saved.
	 */
	public boolean isSavedListTeam()
	{
		String strJson = getStringValue("listTeams");
		if(strJson == null || strJson.trim().equals(""))
			return false;
		return true;
	}
	/**
	 * Records the running version name; checkNewVersion compares the current name against this
	 * stored value.
	 */
	public void putVersionName()
	{
		putStringValue(VERSION_NAME, PacketUtility.getVersionName(context));
	}
	
	public void putVersionData(String versionData)
	{
		putStringValue(VERSION_DATA, versionData);
	}
	
	private String getVersionName()
	{
		return getStringValue(VERSION_NAME);
	}
	
	public String getVersionData()
	{
		return getStringValue(VERSION_DATA);
	}
	
	/**
	 * Returns true whenever the running name differs from the stored one, which includes the case
	 * where putVersionName has never run and the stored value is "".
	 */
	public boolean checkNewVersion()
	{
		if(PacketUtility.getVersionName(context).equals(getVersionName()))
			return false;
		
		return true;
	}

	/**
	 * Decodes the cached JSON when present; if that yields an empty list, it builds the 24 default
	 * teams from the parallel arrays, using field 0 (English) of each name.
	 */
	public ArrayList<Team> getListTeam()
    {
    	ArrayList<Team> arrTeam = new ArrayList<>();
		String jsonArrTeam = getStringValue("listTeams");
		if(jsonArrTeam != null && !jsonArrTeam.trim().equals(""))
			arrTeam = new Gson().fromJson(jsonArrTeam, new TypeToken<List<Team>>(){}.getType());
		if(arrTeam.size() == 0)
	    {
	    	for(int i = 0 ; i < LIST_ID_TEAM.length ; ++i)
	    	{
	    		Team t = new Team();
	    		t.setId(LIST_ID_TEAM[i]);
	    		t.setName(LIST_TEAM_NAME[i].split("\\$")[0]);
	    		t.setTeamCode(LIST_TEAM_CODE[i]);
	    		arrTeam.add(t);
	    	}
	    }
		return arrTeam;
    }
    /**
     * Reads the JSON stored under the lower-cased name, e.g. "Morocco" uses key "morocco"; an
     * absent key gives "", which Gson decodes to null.
     */
    public Team getTeam(String name)
    {
    	Team t = null;
    	String strTeam = getStringValue(name.toLowerCase());
    	t = new Gson().fromJson(strTeam, Team.class);
    	return t;
    }
    
    public boolean getLocationServiceStatus()
    {
    	return getBooleanValue(CHECK_LOCATION_SERVICE);
    }
    
    public void setLocationServiceStatus(boolean isChecked)
    {
    	putBooleanValue(CHECK_LOCATION_SERVICE, isChecked);
    }
    
    public void setOpeningCeremonyTime(long time)
    {
    	putLongValue(TIME_OPENING_CEREMONY,time);
    }
    
    /**
     * A stored 0 means unset, so the value falls back to Constant.timeCountDown.
     */
    public long getOpeningCeremonyTime()
    {
    	long t = getLongValue(TIME_OPENING_CEREMONY);
    	if(t != 0)
    		return t;
    	return Constant.timeCountDown;
    }
    
  
	public String getUsername() {
		return getStringValue(USERNAME,"");
	}
	
	public void putUserName(String userName)
	{
		putStringValue(USERNAME,userName);
	}
	
	/**
	 * Returns "" when no user id has been stored.
	 */
	public String getUserID() {
		String userID = getStringValue(USER_ID,"");
		return userID == null ? "":userID;
	}
	
	public void putUserID(String userID)
	{
		putStringValue(USER_ID, userID);
	}
	
	
	public boolean isAutoRefresh()
	{
		return getBooleanValue(IS_AUTO_REFRESH);
	}
	
	public void setIsAutoRefresh(boolean isAuto)
	{
		putBooleanValue(IS_AUTO_REFRESH, isAuto);
	}

	/**
	 * Returns the shared static list itself, so callers see later updates from getListGroup.
	 */
	public ArrayList<Group> getGroups()
	{
		return arrGroup;
	}

	/**
	 * Fetches only while the shared list is empty, and the call is asynchronous, so getGroups
	 * right after it may still return an empty list. A failed request is only printed and leaves
	 * the list empty, so the next call tries again.
	 */
	public void getListGroup(final Activity activity, final Context mContext)
	{
		if(arrGroup.size() == 0)
		{
			ModelManager.getAllGroups(activity, false, new ModelManagerListener<Object>(){

				@Override
				public void managerSuccess(Object response) throws JSONException 
				{
					// The response is parsed from its toString form; clearing before addAll keeps
					// a repeated success from duplicating groups.
					JSONObject pResponse = new JSONObject(response.toString());
					arrGroup.clear();
					arrGroup.addAll(ParserUtility.parserGroupsList(pResponse, mContext));
				}

				@Override
				public void managerError(VolleyError error) {
					
					error.printStackTrace();
				}
			});
		}
		
	}
	
}
