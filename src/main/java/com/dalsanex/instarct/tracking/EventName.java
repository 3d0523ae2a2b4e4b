/*
 * Fixed French labels that describe user actions to the tracker. Fragments get them by
 * implementing this interface, as TrackedFragment does. They pass one to the host listener, for
 * example PUBLISH_BUTTON when the publish button is tapped.
 */
package com.dalsanex.instarct.tracking;

public interface EventName {
	
	public static final String CELL_BUTTON = "Clic sur une cellule de la liste";
	public static final String LONG_CELL_BUTTON = "Clic long sur une cellule de la liste";
	public static final String RCT_BUTTON = "Clic sur le logo RCT";
	public static final String VW_BUTTON = "Clic sur le logo Wolkswagen";

	public static final String PASS_TUTO_BUTTON = "Clic sur le bouton Passer le tutoriel";

	public static final String TAKE_PHOTO_BUTTON = "Clic sur le bouton Prendre une Photo";

	public static final String SHARE_BUTTON = "Clic sur le bouton Partager";
	public static final String PUBLISH_BUTTON = "Clic sur le bouton Publier";

	public static final String RETRY_BUTTON = "Clic sur le bouton Réessayer";

	public static final String DELETE_BUTTON = "Clic sur le bouton Supprimer";
	public static final String BACK_BUTTON = "Clic sur le bouton Retour";

	public static final String PSEUDO_BUTTON = "Clic sur le bouton Pseudo";

	public static final String HELP_BUTTON = "Clic sur le bouton Aide";
	/**
	 * Same text as TAKE_PHOTO_BUTTON, so events sent with either constant reach the tracker with
	 * identical labels.
	 */
	public static final String SHOOT_PHOTO_BUTTON = "Clic sur le bouton Prendre une Photo";	
	public static final String GALLERY_BUTTON = "Clic sur le bouton Galerie";
	public static final String DECIBELS_BUTTON = "Clic sur le bouton Décibels";
	public static final String VALIDATE_BUTTON = "Clic sur le bouton Valider";	
	public static final String MY_PHOTO_BUTTON = "Clic sur le bouton Mes Photos";
	public static final String LOCALISATION_BUTTON = "Clic sur le bouton Localisation";
	public static final String SAVE_BUTTON = "Clic sur le bouton Enregistrer";
	public static final String SCORE_BUTTON = "Clic sur le bouton Score";
	

	
}
