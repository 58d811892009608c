/*
 * Shows the app's local database content as HTML tables in a WebView, with a spinner to pick which
 * table or view to show. setDefaults builds the helpers and the spinner. Each selection goes
 * through getTableInfo, which turns the item's position in R.array.mostrar_array into a query,
 * builds HTML through func and shows or hides the date filter. setHTMLVal then loads that HTML.
 * For the visits view, fnGenerar runs the same query again, limited to the dates in the two
 * pickers. WebAppInterface exposes methods to page JavaScript under the name "Android".
 */
package ixvilor.movil.inocuidad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

public class mostrar extends Activity{


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			// permitAll lifts StrictMode's thread checks, so the database reads this screen runs
			// on the UI thread are not flagged.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		    super.onCreate(savedInstanceState);
            setContentView(R.layout.mostrar);

            // setDefaults must run after setContentView, because it looks up the spinner and
            // WebView in that layout.
            setDefaults();
            
            if(func.getIMEI() == null){
    			finish();
    		}
        	if(Constants.isDebuggable){
        		func.alert("Modo depuracion");
        	}
            
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
    /**
     * Returns true without inflating a menu resource, so no options items are added here.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
    	return true;
    }
	
	
	WebView wv;
	DBHelper dbH;
	/**
	 * An empty style block, passed to every table the helper builds.
	 */
	String style = "<style type = 'text/css'></style>";
	FuncionesGenerales func;
	Spinner cbo;
	Context cntxt;
	
	
	private void setDefaults(){
		cntxt = this;
		func = new FuncionesGenerales(cntxt);
		// The same database name and version are used in getTableInfo and by the other screen.
		dbH = new DBHelper(getApplicationContext(), "db_Inocuidad", null, 1);
		
		cbo = (Spinner)findViewById(R.id.cboTablas);
		wv = (WebView)findViewById(R.id.wbv);
		
		//Spinner categorias
		ArrayAdapter<CharSequence> adapter = 
        		ArrayAdapter.createFromResource(this, R.array.mostrar_array, 
        		   android.R.layout.simple_spinner_item); 
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        cbo.setAdapter(adapter);	        

		cbo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				@Override
	            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					// Passes the item's text rather than its position i; getTableInfo finds the
					// position again by looking that text up in the resource array.
					setHTMLVal(wv, getTableInfo(cbo.getSelectedItem().toString() ) );
	            }

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}

		 	 });          
			// Shows an empty page until the spinner reports a selection.
			setHTMLVal(wv, "<html></html>");
	}
	
	/**
	 * Carga el html en el webview para mostrar la info de la tabla seleccionada.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void setHTMLVal(WebView wb, String _htmlCode){
		try{
			wb.setWebViewClient(new WebViewClient());
			wb.setWebChromeClient(new WebChromeClient());
			// Each call registers a new WebAppInterface under the name "Android", so page scripts
			// can call Android.ver(n) and Android.andrDelete(n).
			wb.addJavascriptInterface(new WebAppInterface(this), "Android");
			wb.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			wb.getSettings().setJavaScriptEnabled(true);
			wb.getSettings().setLoadWithOverviewMode(true);
			wb.getSettings().setUseWideViewPort(true);
			wb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			wb.setBackgroundColor(getResources().getColor(android.R.color.background_dark));
			wb.setVerticalScrollBarEnabled(true);
			wb.getSettings().setSupportZoom(true);
			wb.getSettings().setBuiltInZoomControls(true);
			
			// The placeholder page is loaded first and the table HTML right after it, so the table
			// replaces the placeholder.
			wb.loadDataWithBaseURL("file:///android_asset/", "<html><body>Cargando...<body></html>", "text/html", "utf-8", null);
			wb.loadDataWithBaseURL("file:///android_asset/", _htmlCode, "text/html", "utf-8", null);
			wb.refreshDrawableState();
			}catch(Exception ex){ ex.printStackTrace(); func.alert("Hubo un error al mostrar los datos"); }
	}

	private void mostrarFiltroFecha(boolean st){
		// GONE removes the date row from the layout entirely; INVISIBLE would have kept its space.
		int i = (st) ? View.VISIBLE : View.GONE;
		View v = findViewById(R.id.divFechas);
		v.setVisibility(i);
		if(st){
			DateDisplayPicker dd = (DateDisplayPicker)findViewById(R.id.txtInicio);
			// The start and end pickers get the values dbH returns for "min" and "max".
			dd.setText(dbH.getDateLimit("min"));
			
			DateDisplayPicker dd1 = (DateDisplayPicker)findViewById(R.id.txtFin);
			dd1.setText(dbH.getDateLimit("max"));
		}
	}
	
	public void fnGenerar(View v){
		TextView tv = (TextView)findViewById(R.id.txtInicio);
		String ini = tv.getText().toString();
		TextView tv1 = (TextView)findViewById(R.id.txtFin);
		String fin = tv1.getText().toString();
		
		if( func.validaFecha(ini, fin) ){
			// The result is only shown when func.validaFecha accepts both texts. sqlEscapeString
			// wraps each value in single quotes and doubles any quote inside it, so O'x becomes
			// 'O''x'. BETWEEN includes both ends of the range.
			String qry = getRegistrosQuery(" AND fecha BETWEEN "+DatabaseUtils.sqlEscapeString(ini)+" AND "+DatabaseUtils.sqlEscapeString(fin));
			Cursor c1 = dbH.getCursorFromQuery(qry);
			// "ver" matches the name of the bridge method on WebAppInterface.
			String _html = func.getHTMLTableFromCursor(c1, style, "Status", "ver");
			setHTMLVal(wv, _html);
		}
		
	}
	
	private String getRegistrosQuery(String filter){
		String tbl = "visitas";
		
		// Status codes 0 to 3 become readable labels, and any other code is shown as its raw
		// value. The company join is inner and keyed on cup.empresa_id, so visits with no matching
		// production unit or company drop out. WHERE 1 = 1 lets the filter start with " AND"; an
		// empty filter returns every row.
		String qry = "SELECT "+
						 "t.id, t.fechaHora as Fecha,"+
						 "e.name as Empresa,cup.name as Unidad_Produccion,"+
						 "CASE"+
						    " WHEN t.status = 0 THEN 'Eliminado' "+
						    " WHEN t.status = 1 THEN 'Enviado' "+
						    " WHEN t.status = 2 THEN 'Por enviar' "+
						    " WHEN t.status = 3 THEN 'Pendiente' "+
						    " ELSE t.status END as Status "+
						" FROM "+tbl+" as t "+
						" LEFT JOIN cat_unidad_produccion as cup on t.unidad_produccion_id = cup.id  "+
						" INNER JOIN cat_empresas as e on cup.empresa_id = e.id "+
						" WHERE 1 = 1 "+filter;
		return qry;
	}
		
	private String getTableInfo(String val){
		String qry = "", _htmlCode = "";
		try {
			String[] opt = getResources().getStringArray(R.array.mostrar_array);
			dbH = new DBHelper(getApplicationContext(), "db_Inocuidad", null, 1);
			Cursor c;
			// Position 0 gives visits with the date filter shown, and 1 gives visitas_detalle. Any
			// other label, including one not found (-1), is read from "cat_" plus the lowercased
			// label, so "Empresas" reads cat_empresas.
			switch ( Arrays.asList(opt).indexOf(val) ) {
			case 0:
				qry = getRegistrosQuery("");
				c = dbH.getCursorFromQuery(qry);
				_htmlCode = func.getHTMLTableFromCursor(c, style, "Status", "ver");
				mostrarFiltroFecha(true);
				break;
			case 1:
				qry = "SELECT * FROM visitas_detalle";
				c = dbH.getCursorFromQuery(qry);
				_htmlCode = func.getHTMLTableFromCursor(c, style, "Status");
				mostrarFiltroFecha(false);
				break;
			default:
				mostrarFiltroFecha(false);
				c = dbH.getCursorFromQuery("SELECT * FROM cat_"+val.toLowerCase());
				_htmlCode = func.getHTMLTableFromCursor(c, style);
				break;
			}
				
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure an empty string is returned, so the WebView shows an empty page.
			_htmlCode = "";
		}

		return _htmlCode;
	}

	

	public class WebAppInterface {
	    Context cntxt; FuncionesGenerales fg;

	    /** Instantiate the interface and set the context */
	    WebAppInterface(Context c) {
	        cntxt = c;
	        fg = new FuncionesGenerales(cntxt);
	    }

	    @JavascriptInterface
	    public void ver(int ind){
	    	// Calls made from JavaScript carry an int, which is turned into text for the report
	    	// helper. The call uses the activity's func field, not this object's fg.
	    	try{ func.showRpt(cntxt, func.getHTMLVALRPT( String.valueOf(ind) ) ); }catch(Exception ex){ex.printStackTrace();}
	    }
	    
	    @JavascriptInterface
	    public void andrDelete(int ind) {
	    	// Bridge methods are called on a WebView background thread, so any UI work has to be
	    	// posted to the UI thread.
	    	runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	            }
	    	});
	    	
	    }
	    
	}
	
	
}
