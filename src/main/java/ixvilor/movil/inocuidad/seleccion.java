/*
 * Main screen: follows GPS fixes, shows the coordinates and accuracy, lists nearby points and
 * starts Registro either from a tapped point or from a scanned QR code. Every fix is written into
 * the shared Constants.MAP_REG and MAP_REG_DET maps, which setDefaults recreates and fills from
 * the visitas and visitas_detalle tables. setDefaults runs on create and again when the review
 * screen (request 3) or a new selection screen (request 4) returns. MyLocationListener and
 * checkAccuracy share the accuracy, hasGPS, hasAccuracy and qrRead flags with it. The options menu
 * starts the upload, review and catalog refresh actions.
 */
package ixvilor.movil.inocuidad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.HashMap;

public class seleccion extends Activity {
	/**
	 * At most four decimals, so 19.4326071 is shown as 19.4326.
	 */
	DecimalFormat format = new DecimalFormat("#.####");
	DecimalFormat format2 = new DecimalFormat("#.##");
	DecimalFormat format3 = new DecimalFormat("#,###,###.##");
	DBHelper dbH;
	
	public boolean qrRead = false;
	public boolean hasGPS = false;
	LocationManager mlocManager ;
	LocationListener mlocListener;
	/**
	 * 10000 is both the start value and the value restored when GPS is turned off.
	 */
	float accuracy = 10000F;
	float QR_Lat = 0F;
	float QR_Lon = 0F;
	boolean hasAccuracy = false;
	String nomLatitud = "latitud";
	String nomLongitud = "longitud";
	String nomAccuracy = "accuracy";
	String nomDistancia = "distancia_qr";
	String nomIdentif = "campo_id";
	
	Context cntxt;
	FuncionesGenerales func;
	TextView lblInfoTop;
	/**
	 * arr holds the rows func.fillList builds for the list; column 0 of each row is read as the
	 * location id when a row is tapped.
	 */
	ListView lv; String[][] arr; int[] ids; String[] datos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState); 
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			setContentView(R.layout.seleccion);

			cntxt = this;
			func = new FuncionesGenerales(cntxt);
			// finish() does not end onCreate, so the return keeps setDefaults from running when
			// the device may not execute.
			if( !func.puedeEjecutar(cntxt) ){
				finish();
				return;
			}
			
			setDefaults();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

    public boolean onCreateOptionsMenu(Menu menu) {
    	getMenuInflater().inflate(R.menu.main_menu, menu);
    	return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
       super.onPrepareOptionsMenu(menu);

       // This screen hides the selection and file upload entries of the shared menu.
       menu.findItem(R.id.optSeleccionar).setVisible(false);
        
       menu.findItem(R.id.optSubirArchivo).setVisible(false);
       
       return true;
    }
    
    private void subirDatos(){
		Intent viewIntent = new Intent(getApplicationContext(), SubirDatos.class);
        // Request codes are 2 for upload, 3 for review and 4 for selection. onActivityResult acts
        // only on 1, 3 and 4, so a return from upload changes nothing.
        startActivityForResult(viewIntent,2);
	}
	
	private void revision(){
		Intent viewIntent = new Intent(getApplicationContext(), mostrar.class);
        startActivityForResult(viewIntent,3);		
	}
	
	private void seleccion(){
		Intent viewIntent = new Intent(getApplicationContext(), seleccion.class);
        startActivityForResult(viewIntent,4);		
	}	    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
    	boolean ret;
		try {
			ret = true;
			 switch (item.getItemId())
			 {
			    case R.id.optSeleccionar:
			    	// Both activities are started, one after the other.
			    	seleccion();
			    	subirDatos();
			        break;
			    case R.id.optSubir:
			    	subirDatos();
			    	break;
			    case R.id.optRevisar:
			    	revision();
			    	break;
			    case R.id.optActualizar:
					try{
						// The five catalogs refresh in this order. If any refresh throws, the ones
						// after it are skipped and false is returned.
						func.updateTable("cat_tipo_up");
						func.updateTable("cat_verificaciones");
						func.updateTable("cat_observaciones");
						func.updateTable("cat_empresas");
						func.updateTable("cat_puntos_verif");
						
					}catch(Exception ex){ret = false; ex.printStackTrace(); func.alert(getString(R.string.msg_error_servidor)); }
					break;		        
			    case R.id.optActualizarUbicaciones:
					try{
						func.updateTable(Constants.cat_ubicaciones_name);
					}catch(Exception ex){ ex.printStackTrace(); func.alert(getString(R.string.msg_error_servidor)); ret = super.onOptionsItemSelected(item); }
					break;
			    case R.id.optAbout:
			    	func.showAbout(cntxt);
			    	ret = super.onOptionsItemSelected(item);
			        break;
			    case R.id.optSalir:
			    	finish();
					// After finish, the whole process is killed rather than just this activity.
					android.os.Process.killProcess(android.os.Process.myPid()); 
			        break;
				default:
					ret = super.onOptionsItemSelected(item);
					break;
			 }
		} catch (Exception e) {
			e.printStackTrace();
			ret = super.onOptionsItemSelected(item);
		}
		
		 return ret;
    }
    
	public class MyLocationListener implements LocationListener  {
        public void onLocationChanged(Location loc) {
        	try{
	        	// Fixes are only used while hasGPS is set, that is, after the provider was found
	        	// enabled in setDefaults or reported enabled.
	        	if(hasGPS){
	        		TextView txtLat = (TextView) findViewById(R.id.txtLat);
					TextView txtLon = (TextView) findViewById(R.id.txtLon);			
					TextView txtPrec = (TextView) findViewById(R.id.txtAcc);
		            txtLat.setText(format.format(loc.getLatitude()));
		            txtLon.setText(format.format(loc.getLongitude()));
		            txtPrec.setText(format.format(loc.getAccuracy()));		            
		            accuracy = loc.getAccuracy();		            
		            
		            checkAccuracy();		            
		            
		            // Coordinates are stored as text with "." as the decimal separator, in both
		            // maps, for the record and for its detail.
		            Constants.MAP_REG.put(Constants.nomLatitud, String.valueOf(loc.getLatitude()).replace(",", "."));			            
		            Constants.MAP_REG.put(Constants.nomLongitud, String.valueOf(loc.getLongitude()).replace(",", "."));
		            Constants.MAP_REG.put(Constants.nomAccuracy, String.valueOf(loc.getAccuracy()).replace(",", "."));
		            Constants.MAP_REG_DET.put(Constants.nomLatitud, String.valueOf(loc.getLatitude()).replace(",", "."));			            
		            Constants.MAP_REG_DET.put(Constants.nomLongitud, String.valueOf(loc.getLongitude()).replace(",", "."));
		            Constants.MAP_REG_DET.put(Constants.nomAccuracy, String.valueOf(loc.getAccuracy()).replace(",", "."));
		            
		            // The nearby-point search reads the coordinates back from MAP_REG as doubles.
		            final Cursor c = dbH.getNearlyPoints(Double.valueOf(Constants.MAP_REG.get(Constants.nomLatitud)), Double.valueOf(Constants.MAP_REG.get(Constants.nomLongitud)) );
	            	lv = (ListView)findViewById(R.id.listPoints);
				    if(	c.moveToFirst() ){
				    	arr = null;
				    	// fillList takes longitude before latitude.
				    	arr = func.fillList(c, lv, Float.valueOf(Constants.MAP_REG.get(Constants.nomLongitud)), Float.valueOf(Constants.MAP_REG.get(Constants.nomLatitud)) );	

				    	lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
								// Position i in the list indexes arr directly, and its first
								// column is parsed as the location id passed to Registro.
								iniciarConSeleccion(Integer.valueOf(arr[i][0]) );
			            }
					 	 });

				    }else{
				    	// With no nearby points the list is emptied, instead of keeping the rows
				    	// from an earlier fix.
				    	lv.setAdapter(null);
				    }
				    c.close();
	            
	        	}else{
	        		func.setMsg(getString(R.string.msg_GPS_activado));	
	        	}
        	}catch(Exception ex){ ex.printStackTrace(); }
        }

        /**
         * Turning GPS off resets every flag and the accuracy and clears the shown coordinates and
         * list, so the next fix starts from a clean state.
         */
        public void onProviderDisabled(String provider) {
        	func.alert(getString(R.string.msg_habilitar_GPS) );
        	func.setMsg(getString(R.string.msg_habilitar_GPS), lblInfoTop);
			hasGPS = false;
			hasAccuracy = false;
			accuracy = 10000F;
			habilitar(false);
			noGPS();
        }

        public void onProviderEnabled(String provider) {
        	hasAccuracy = false;
        	// Setting hasGPS lets the next fix update the screen; hasAccuracy stays false until
        	// checkAccuracy sees a precise enough fix.
        	hasGPS = true;
        	func.alert(getString(R.string.msg_GPS_activado));	
        	func.setMsg(getString(R.string.msg_GPS_activado), lblInfoTop );	
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }  
	
	private void noGPS(){
		TextView txtLat = (TextView) findViewById(R.id.txtLat);
		TextView txtLon = (TextView) findViewById(R.id.txtLon);			
		TextView txtAcc = (TextView) findViewById(R.id.txtAcc);	
		txtLat.setText("");
		txtLon.setText("");
		txtAcc.setText("");
		lv = (ListView)findViewById(R.id.listPoints);
		lv.setAdapter(null);
	}
	
	private void habilitar(boolean ac){ }
   	public void fnLeerQR(View view) {
		// Starts the ZXing scan with request code 1. When no installed app handles the action,
		// startActivityForResult throws and the catch opens a store search for the scanner.
		Intent viewIntent = new Intent("com.google.zxing.client.android.SCAN");
		try {
			startActivityForResult(viewIntent, 1);
		} catch (Exception e) {
			func.alert(getString(R.string.msg_error_no_lector) );
			String url = "market://search?q=barcode%20scanner%20zxing%20team";
			Intent viewIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(viewIntent1);
		}
   	}
   	
   	@Override
   	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
   		// lblInfoTop is fetched again, since checkAccuracy and setDefaults write to it.
   		lblInfoTop =(TextView) findViewById(R.id.lblInfoTop);		
   		super.onActivityResult(requestCode, resultCode, data);
   		qrRead = false;
   		switch (requestCode) {
		case 1:
   			if (resultCode == RESULT_OK) {
   				// Prefixing "" turns a missing SCAN_RESULT into the text "null" rather than a null
   				// reference.
   				String barCodeContent = ""+data.getStringExtra("SCAN_RESULT");
   				iniciarConQR(barCodeContent);
   			}
			break;
   		case 3:			
   			setDefaults();
   			break;
   		case 4:
   			setDefaults();
   			break;
		}
   	}

	public void iniciarConQR(String qrContent) {
		Intent i =  new Intent(getApplicationContext(), Registro.class);
		// Registro receives "method" set to "qr" with the scanned text, or set to "list" with the
		// location id under "id_ubic".
		i.putExtra("method", "qr");
		i.putExtra("qr", qrContent);
	    startActivity(i);
	}
	
	public void iniciarConSeleccion(int id) {
		Intent i =  new Intent(getApplicationContext(), Registro.class);
		i.putExtra("method", "list");
		i.putExtra("id_ubic", id);
	    startActivity(i);
	}	
	
	private void checkAccuracy(){
        // A fix is good enough when its accuracy radius in metres is at most
        // Constants.MIN_ACCURACY. Because qrRead is reset to false in setDefaults and
        // onActivityResult, the waiting-for-QR message is what is normally shown.
        if(accuracy <= Constants.MIN_ACCURACY ){
        	habilitar(true);	            
        	if(!qrRead){
            	func.setMsg(getString(R.string.msg_esperando_lectura_QR2), lblInfoTop);
            	habilitar(false);
            }else{
            	func.setMsg(getString(R.string.msg_listo), lblInfoTop);
            }
        	hasAccuracy = true;   
        }else{
        	hasAccuracy = false;
        	habilitar(false);
        	String txt = lblInfoTop.getText().toString();
        	// The low-precision message only replaces an empty, "ready" or "GPS on" label, so
        	// other messages stay on screen.
        	if(txt.equals("") || txt.equals(getString(R.string.msg_listo)) || txt.equals(getString(R.string.msg_GPS_activado)) ){
        		func.setMsg(getString(R.string.msg_precision), lblInfoTop);		            	
        	}
        }	        		
	}
	
	private void setDefaults(){
		try{
			cntxt = this;
	    	func = new FuncionesGenerales(cntxt);
	    	dbH = new DBHelper(getApplicationContext(),"db_Inocuidad", null, 1);
	    	// The maps are recreated before initializeMapFromTable fills them, so values from an
	    	// earlier visit do not carry over.
	    	Constants.MAP_REG = new HashMap<String,String>();
	    	Constants.MAP_REG_DET = new HashMap<String,String>();	    	
	    	func.initializeMapFromTable("visitas", Constants.MAP_REG);
	    	func.initializeMapFromTable("visitas_detalle", Constants.MAP_REG_DET);
	        mlocManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE); 
	        // The listener is created once and reused, so setDefaults can run again without
	        // creating a second one.
	        if (mlocListener == null) mlocListener = new MyLocationListener();
	        // minTime and minDistance of 0 deliver every fix. Each call registers the same
	        // listener again, which replaces its earlier request.
	        mlocManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, mlocListener);
	        noGPS();
			hasGPS = mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			
			// The label must be looked up before checkAccuracy below, which reads its text.
			lblInfoTop =(TextView) findViewById(R.id.lblInfoTop);		
			QR_Lat = 0F;
			QR_Lon = 0F;
			qrRead = false;
			if(!qrRead){
				 func.setMsg(getString(R.string.msg_esperando_lectura_QR2), lblInfoTop);
			}
            
            if(Constants.cat_ubicaciones){
            	Cursor c = dbH.selectFromTabla(Constants.cat_ubicaciones_name);
				if( c.moveToFirst() ){
					
				}
				c.close();
            }
            
            TextView tvi = (TextView) findViewById(R.id.lblUbicInfo);
            // The count of location rows fills the lblUbicInfo format string.
            Cursor c = dbH.getCountFromTable(Constants.cat_ubicaciones_name, true);
            int cuenta = 0;
            if(c.moveToFirst()){ 
            	cuenta = c.getInt(0);
            }
            c.close();
            tvi.setText(getString(R.string.lblUbicInfo, cuenta) );
            
            hasAccuracy = false;
            checkAccuracy();

			noGPS();
		}catch(Exception ex){ ex.printStackTrace();  }
				
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// If onCreate returned early, setDefaults never ran and mlocListener is still null, so
		// removeUpdates is skipped.
		if (mlocListener != null) mlocManager.removeUpdates(mlocListener);
	}

}
