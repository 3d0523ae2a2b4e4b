package com.dalsanex.android.high_tracker.beans;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dalsanex.android.Config;
import com.dalsanex.android.high_tracker.webservices.WebServices;

import org.xml.sax.SAXException;

/*
 * This is the HCNX Analytics class.
 * It contains the setter and the getter of the main parameters.
 * It contains also the logic which allows to send data to HCNX server calling the right webservices methods 
 */

public class Hcnx_Analytics {

	private static Hcnx_Analytics hcnxAnalytics 	= null;
	private static Boolean parametersEnable 	= false;
	private static int priority 				= 0;
	private DataTracker dataTracker ;
	
	private final String TAG = Hcnx_Analytics.class.getName();

	public static Hcnx_Analytics getInstance(Context context) {
		if(hcnxAnalytics == null){
			hcnxAnalytics = new Hcnx_Analytics(context);
		}
		return hcnxAnalytics;
	}

	private Hcnx_Analytics(Context con) {
		initHCNX_Analytics(con);
	}	
	public void clear(Context con){
		initHCNX_Analytics(con);
		hcnxAnalytics 		= null;
		
	}
	
	public void initHCNX_Analytics(Context con){
		dataTracker = DataTracker.getInstance(con);
	}	

	/**
	 * Set priority.
	 *
	 * @param iPriority the iPriority to set
	 */
	public static void setPriority(int iPriority) {
		Hcnx_Analytics.priority = iPriority;
	}

	/**
	 * Init HCNX-Analytics main parameters.
	 *
	 * @param url_service 	: correspond to the url of hcnx server.
	 * @param login 		: correspond to the login needed to connect to hcnx server.
	 * @param pass 			: correspond to the password needed to connect to hcnx server.
	 * @param mode 			: correspond to the mode used by HCNX server (DEV,RECETTE or PROD) according to the branch.
	 * @param debug 		: Set it to true if you want to see debug LOG.
	 */
	public void initParameters(String url_service, String login, String pass, int mode, Boolean debug) {
		if(url_service == null || url_service.equals("")){
			if (Config.DEBUG){
				Log.i(TAG, "url is null or empty");
			}
		}else if(login == null || login.equals("")){
			if (Config.DEBUG){
				Log.i(TAG, "login is null or empty");
			}
		}else if(pass == null || pass.equals("")){
			if (Config.DEBUG){
				Log.i(TAG, "pass is null or empty");
			}
		}else if(debug == null){
			if (Config.DEBUG){
				Log.i(TAG, "Debug is null");
			} 
		}else{
			Config.MODE 	= mode;
			Config.STR_LOGIN = login;
			Config.STR_PASS = pass;
			Config.DEBUG 	= debug;
			switch(Config.MODE){
			case Config.MODE_DEV:	Config.url_dev_hcnx_tracker = url_service;
			break;
			case Config.MODE_RECETTE:	Config.url_recette_hcnx_tracker = url_service;
			break;
			case Config.MODE_PROD:	Config.url_prod_hcnx_tracker = url_service;
			break;
			default: Config.url_recette_hcnx_tracker = url_service;
			break;			
			}				
			parametersEnable = true;
		}
	}
	/**
	 * Fetches the priority in the background, then sends the stat request if it is allowed.
	 *
	 * @param view_name
	 * @param event_name
	 * @param view_datas
	 * @param view_duration
	 */

	private void  getPriority(String view_name,
			String event_name,
			String view_datas,
			int view_duration,
			String user_id,
			String token,
			String latitude,
			String longitude
			) {
				String[] args = new String[8];
				args[0] = view_name;
				args[1] = event_name;
				args[2] = view_datas;
				args[3] = String.valueOf(view_duration);
				args[4] = user_id;
				args[5] = token;
				args[6] = latitude;
				args[7] = longitude;
				new PriorityTask().execute(args);
			}

	/**
	 * Call hcnx server via webservices. 
	 *
	 * @param view_name 
	 * @param event_name
	 * @param view_datas
	 * @param view_duration
	 * @throws SAXException
	 */
	public void hcnxStatRequest(String view_name,
			String event_name,
			String view_datas,
			int view_duration,
			String user_id,
			String token,
			String latitude,
			String longitude
			) throws SAXException {

		if(!parametersEnable || parametersEnable == null){
			if (Config.DEBUG){
				Log.i(TAG, "You have to call initParameters before");
			} 
		}else{	
			if(priority == 0){
				getPriority(
						view_name,
						event_name,
						view_datas,
						view_duration,
						user_id,
						token,
						latitude,
						longitude
						);
			}else if(priority < 50){
				if (Config.DEBUG){
					Log.i(TAG, "hcnxStatRequest not allowed (priority < 50)");
				}
			}
			else{				

				if(view_name == null || view_name.equals("")){
					if (Config.DEBUG){
						Log.i(TAG, "view_name is null or empty");
					}
				} else if(event_name == null || event_name.equals("")){
					if (Config.DEBUG){
						Log.i(TAG, "event_name is null or empty");
					}
				} else if(view_datas == null){
					if (Config.DEBUG){
						Log.i(TAG, "view_datas is null");
					}
				} else if(Integer.valueOf(view_duration)==null){
					if (Config.DEBUG){
						Log.i(TAG, "view duration is null");
					}
				} else if(user_id == null || user_id.equals("")){
					if (Config.DEBUG){
						Log.i(TAG, "user_id is null");
					}
				} else if(token == null){
					if (Config.DEBUG){
						Log.i(TAG, "token is null");
					}
				} else if(latitude == null){
					if (Config.DEBUG){
						Log.i(TAG, "latitude is null");
					}
				} else if(longitude == null){
					if (Config.DEBUG){
						Log.i(TAG, "longitude is null");
					}
				} else{					
					String[] args = new String[8];
					args[0] = view_name;
					args[1] = event_name;
					args[2] = view_datas;
					args[3] = String.valueOf(view_duration);
					args[4] = user_id;
					args[5] = token;
					args[6] = latitude;
					args[7] = longitude;
					new HcnxStatRequestTask().execute(args);
				}
			}
		}
	}

	/**
	 * Call hcnx server via webservices. 
	 *
	 * @param user_id
	 * @param token
	 * @param datas
	 * @throws SAXException
	 */
	public void hcnxSetProfile(String user_id,
			String token,
			String datas
			) throws SAXException {

		if(!parametersEnable || parametersEnable == null){
			if (Config.DEBUG){
				Log.i(TAG, "You have to call initParameters before");
			} 
		}else{	
			if(priority == 0){
				if (Config.DEBUG){
					Log.i(TAG, "priority = 0");

				}
			}else if(priority < 50){
				if (Config.DEBUG){
					Log.i(TAG, "hcnxStatRequest not allowed (priority < 50)");

				}
			}
			else{
				if(user_id == null || user_id.equals("")){
					if (Config.DEBUG){
						Log.i(TAG, "user_id is null");
					}
				} else if(token == null){
					if (Config.DEBUG){
						Log.i(TAG, "token is null");
					}
				} else if(datas == null){
					if (Config.DEBUG){
						Log.i(TAG, "datas is null");
					}
				} else 				{	
					String[] args = new String[3];
					args[0] = user_id;
					args[1] = token;
					args[2] = datas;
					new HcnxSetProfileTask().execute(args);
				}
			}
		}
	}

	/**
	 * @param startTime
	 * @param endTime
	 * @return the difference between startTime and endTime.
	 */
	public static int getViewDuration(long startTime,long endTime){
		double d = ((double) endTime - startTime)/1000.0;
		long duration = Math.round(d);
		if (Config.DEBUG){
			Log.i(Hcnx_Analytics.class.getName(), "DURATION = "+duration+" s");
		}
		return (int) duration;
	}

	/**
	 * @param debug
	 * Allows to see all the logs printed by the webservices (debug = TRUE)
	 */
	public static void setDebug(Boolean debug) {
		if(debug==null){
			if (Config.DEBUG){
				Log.i(Hcnx_Analytics.class.getName(), "debug is null");
			} 	
		}else{
			Config.DEBUG = debug;			
		}
	}

	/* **********************************************************************************************
	 * ********************************* ASYNCS TASKS STARTS HERE **********************************
	 * **********************************************************************************************
	 */

	private class HcnxSetProfileTask extends AsyncTask<String, Void, String>{

		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				if(dataTracker!=null){
					WebServices.hcnxSetProfile(dataTracker,
							dataTracker.getLanguage(),
							args[0],
							args[1],
							args[2]					
							);
				}
				if (Config.DEBUG){
					Log.i(TAG, "hcnxSetProfile Sent");
				}
			}catch(Exception e){
				if (Config.DEBUG){
					Log.i(TAG, String.valueOf(e.getMessage()));
				}

			}

			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
		}

		@Override
		protected void onProgressUpdate(Void... values) {}
	}
	
	private class HcnxStatRequestTask extends AsyncTask<String, Void, String> {

		protected void onPreExecute() {   
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				if(dataTracker!=null){
					WebServices.hcnxStatRequest(dataTracker,
							args[0],// view_name
							args[1],// event_name
							args[2],// view_datas
							args[3],// view_duration
							dataTracker.getLanguage(),// language
							args[4],// user_id
							args[5],// token
							args[6],//latitude
							args[7] // longitude
							);
				}
				if (Config.DEBUG){
					Log.i(TAG, "hcnxStatRequest Sent");
				}
			}catch(Exception e){
				if (Config.DEBUG){
					Log.i(TAG, String.valueOf(e.getMessage()));
				}
			}
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
		}  

		@Override
		protected void onProgressUpdate(Void... values) {}
	}

	private class PriorityTask extends AsyncTask<String, Void, String> {

		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				if(dataTracker!=null){
					WebServices.getPriority(
							dataTracker.getLanguage()
							);
				}
				if (Config.DEBUG){
					Log.i(TAG, "PRIORITY : "+priority);
				}
				if(priority >= 50){
					if(dataTracker!=null){
						WebServices.hcnxStatRequest(dataTracker,
								args[0],// view_name
								args[1],// event_name
								args[2],// view_datas
								args[3],// view_duration
								dataTracker.getLanguage(),// language
								args[4],// user_id
								args[5],// token
								args[6],//latitude
								args[7] // longitude
								);
					}
				}else{
					if (Config.DEBUG){
						Log.i(TAG, "hcnxStatRequest not allowed (priority < 50)");
					}
				}

			}catch(Exception e){
				if (Config.DEBUG){
					Log.i(TAG, String.valueOf(e.getMessage()));
				}

			}
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
		}  

		@Override
		protected void onProgressUpdate(Void... values) {}


	}	
}
