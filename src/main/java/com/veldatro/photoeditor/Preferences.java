/*
 * Reads and writes app settings in one private SharedPreferences file named by MASTER_NAME. Each
 * getter returns the stored value or a fixed default. Each setter opens an editor, puts one key
 * and commits synchronously before returning. All instances share the same file, so a value set
 * through one is seen by the next get through another in the same process.
 */
package com.veldatro.photoeditor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

public class Preferences {
	SharedPreferences mysticMatrixPref;
	/**
	 * The stored key strings differ from the field names, for example JPEG compression lives under
	 * countThisAppPref; changing any string leaves values already saved under the old key unread.
	 */
	String MASTER_NAME = "mysticmatrix_master";
	String RATE_THIS_APP_PREF = "rateThisAppPref";
	String RATE_THIS_APP_COUNT = "rateThisAppCount";
	String NoOfMirror ="speedcont";
	String Chose_Background ="chose_back_str";
	String BlurValue="densitycont";
	String JpegCompression ="countThisAppPref";
	String REVIW_THIS_APP_PREF="vibrateThisAppPref";
	String fingerButton="toast activity";
	String ImagePath="imagepath";
	String ImageFormet="imageformet";
		String _removeAdds="isAddRemove";
			String CountNumber="countnumber";


    public Preferences(Context context) {
        mysticMatrixPref = context.getSharedPreferences(MASTER_NAME,Context.MODE_PRIVATE);
	}

	public int getNoOfMirror(){
		// Defaults apply until a setter runs: 2 mirrors, blur 49, JPEG compression 40, format 0.
		return mysticMatrixPref.getInt(NoOfMirror, 2);
		
	}

	public void setNoOfMirror (int mirror_controler){
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(NoOfMirror, mirror_controler);
		prefEditor.commit();
	}


	public int getBlur_value(){
		return mysticMatrixPref.getInt(BlurValue, 49);

	}

	public void setBlur_value(int blur){
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(BlurValue, blur);
		prefEditor.commit();
	}

	public int getJpegCompression_value(){
		return mysticMatrixPref.getInt(JpegCompression,40);

	}


	public void setJpegCompression_value(int compression){
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(JpegCompression, compression);
		prefEditor.commit();
	}

	public String getSavePath(){
		// The default is the public Pictures directory, computed on each call while no path is
		// stored.
		return mysticMatrixPref.getString(ImagePath, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString());
	}

	public void setSavePath(String path){
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putString(ImagePath, path);
		prefEditor.commit();
	}


	public int getSaveFormet(){
		return mysticMatrixPref.getInt(ImageFormet, 0);
	}

	public void setSaveFormet(int format){
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(ImageFormet, format);
		prefEditor.commit();
	}
	
	void setadEnable(boolean enabled){
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putBoolean(_removeAdds,enabled);
		prefEditor.commit();
	}
	
	boolean getaddEnable(){
		// Defaults to true, so the flag stays on until setadEnable(false) is stored.
		return mysticMatrixPref.getBoolean(_removeAdds,true);
	}


		public int getAppCount(){
		return mysticMatrixPref.getInt(CountNumber, 0);
	}
	
	public void setAppCount(){
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		// Read-then-write increment: from the default 0 the first call stores 1 and the second
		// stores 2.
		prefEditor.putInt(CountNumber, getAppCount()+1);
		prefEditor.commit();
	}

    /**
     * Store the rate-this-app flag in the preference
     *
     * @param val
     *                the flag to store
     */
    void setRateThisAppPref(boolean val) {
        SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putBoolean(RATE_THIS_APP_PREF, val);
		prefEditor.commit();
    }

    /**
     * Get the rate-this-app flag from the preference
	 */
	boolean getRateThisAppPref() {
		// Defaults to false, and RATE_THIS_APP_COUNT defaults to 0; each is kept under its own
		// key, independent of the other.
		return mysticMatrixPref.getBoolean(RATE_THIS_APP_PREF,false);
	}

	void setRateAppCount(int count) {
	    SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(RATE_THIS_APP_COUNT, count);
		prefEditor.commit();
	}

	int getRateThisAppCount() {
		return mysticMatrixPref.getInt(RATE_THIS_APP_COUNT,0);
	}
}
