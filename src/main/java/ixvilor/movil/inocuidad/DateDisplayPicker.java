package ixvilor.movil.inocuidad;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date field: a tap opens a date picker and the picked date is written as yyyy-MM-dd, the form in
 * which visitas.fecha is stored and compared.
 */
public class DateDisplayPicker extends TextView implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

	public DateDisplayPicker(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public DateDisplayPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Calendar cal = Calendar.getInstance();
		new DatePickerDialog(getContext(), this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		setText(String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
	}
}
