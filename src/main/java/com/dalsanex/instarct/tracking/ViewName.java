/*
 * Fixed French view names, one for each screen, passed to TrackingViewHelper as the view name for
 * its reports. The four TAKE_PHOTO values number the photo-taking steps from 1/4 to 4/4.
 */
package com.dalsanex.instarct.tracking;

public interface ViewName {

	// Constantes correspondant aux HighTrackingView de chaque Fragment

	
	public static final String HOME = "Accueil";
	
	public static final String TUTORIAL = "Tutoriel";
	
	public static final String TAKE_PHOTO_1= "Prise de Photo 1/4";
	public static final String TAKE_PHOTO_2 = "Prise de Photo 2/4";
	public static final String TAKE_PHOTO_3 = "Prise de Photo 3/4";
	public static final String TAKE_PHOTO_4 = "Prise de Photo 4/4";
	
	public static final String GALLERY = "Mes Photos";
	

	public static final String MES_PHOTO_DETAILS = "Mes Photos : Détail";
	public static final String PSEUDO = "Pseudo";
	public static final String LOCALISATION = "Localisation";
	public static final String DECIBELS = "Décibels";	
	public static final String SCORE = "Score";
	
	
}
