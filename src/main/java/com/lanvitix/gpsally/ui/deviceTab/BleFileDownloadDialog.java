/*
 * Walks the user through a list of FIT files from a BLE device one at a time, collecting a title
 * and notes for each, saving each as a Ride and dismissing after the last one. The static show
 * method copies the list into the arguments bundle and shows the fragment. onCreateDialog takes
 * the list and the current index either from those arguments or from the state that
 * onSaveInstanceState writes under the same keys. A single click listener, shared by both buttons,
 * validates the title, saves the ride, advances the index and refills the form for the next file.
 */
package com.lanvitix.gpsally.ui.deviceTab;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.Ride;
import com.lanvitix.gpsally.api.requests.GetFirmwareVersionNumbers;
import com.lanvitix.gpsally.services.BleFitFile;
import com.lanvitix.gpsally.services.FitFileUploadManager;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.ui.BaseActivity;

import dbg.Log;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * When we download a file from a ble device, this dialog allows for titling
 * and note entry, and then saves the file
 */
public class BleFileDownloadDialog extends DialogFragment {

	/**
	 * Key used by both the arguments bundle and the saved-state bundle, so both branches of
	 * onCreateDialog read the list the same way.
	 */
	private static final String FILES_EXTRA = "filesToDownloadFromDevice extra";


	private EditText title;
	private EditText notes;
	private Button nextButton;
	private Button nextButton2;
	private TextView fileNameLabel;
	private TextView fileCountLabel;

	int totalDownloadSize;
	/**
	 * Position of the file being edited in filesToDownloadFromDevice, from 0 up to the list size;
	 * it equals the size once every file has been saved.
	 */
	private int currentEditingFileIndex;

	ArrayList<BleFitFile> filesToDownloadFromDevice;

	/**
	 * With three files, the index reaches 3 after the third save, so this returns true.
	 */
	boolean isDoneEditingFields() {
		return currentEditingFileIndex >= filesToDownloadFromDevice.size();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {


		// A null bundle means first creation, so editing starts at index 0 from the arguments.
		// Otherwise both index and list come from saved state, so re-creation resumes at the same
		// file.
		if (savedInstanceState == null) {
			currentEditingFileIndex = 0;
			ArrayList<BleFitFile> bleFitFiles = (ArrayList<BleFitFile>)getArguments().getSerializable(FILES_EXTRA);
			filesToDownloadFromDevice = bleFitFiles;
			Log.i("Rides", "Creating download dialog with "
					+ currentEditingFileIndex + "/"
					+ filesToDownloadFromDevice.size()
					+ " filesToDownloadFromDevice to downlaod");
		} else {
			currentEditingFileIndex = savedInstanceState
					.getInt("currentEditingFileIndex");
			ArrayList<BleFitFile> listFromSavedState = (ArrayList<BleFitFile>) savedInstanceState
					.getSerializable(FILES_EXTRA);
			filesToDownloadFromDevice = listFromSavedState;
			Log.i("Rides", "Re-Creating download dialog with "
					+ currentEditingFileIndex + "/"
					+ filesToDownloadFromDevice.size()
					+ " filesToDownloadFromDevice to downlaod");
		}

		View v = View.inflate(getActivity(),
				R.layout.device_file_download_dialog, null);

		title = (EditText) v.findViewById(R.id.titleField);
		fileNameLabel = (TextView) v.findViewById(R.id.file_name);
		fileCountLabel = (TextView) v.findViewById(R.id.file_count);
		final Settings settings = new Settings(getActivity());



		// Fills the form for the current file from a saved ride if one exists, otherwise from the
		// file's pretty name.
		if (currentEditingFileIndex < filesToDownloadFromDevice.size()) {
			// The position shown is 1-based: index 0 of three files reads as 1, then the string
			// resource, then 3.
			fileCountLabel.setText((currentEditingFileIndex + 1) + " " + getString(R.string.one_of_five_of) + " "
					+ filesToDownloadFromDevice.size());
			final BleFitFile fileWeAreCopying = filesToDownloadFromDevice
					.get(currentEditingFileIndex);
			// A ride already stored under this file name and the current user pre-fills the title
			// and date label. Without one, the file's pretty name fills both fields.
			Ride ride = Ride.loadFromDb(getActivity(), fileWeAreCopying.fileName,
					settings.username());
			if (ride != null) {
				title.setText(ride.getTitle());
				String nicerName = "";
				if (ride.getStartTime() != null) {
					// In Joda "HH" is the 0-23 hour and "hh" the 1-12 clock hour, so
					// midnight shows as 00:00 in 24-hour mode and 12:00 AM otherwise.
					nicerName = settings.timeFormatIs24hr() ? ride.getStartTime().toString(
							"HH:mm", Locale.getDefault()) : ride.getStartTime().toString(
							"hh:mm aa", Locale.getDefault());
				}
				fileNameLabel.setText(DateTimeFormat.mediumDate()
						.withLocale(Locale.getDefault()).print(ride.getStartTime())
						+ " " + nicerName);
			} else {
				if (getActivity() != null){
					title.setText(fileWeAreCopying.prettyName(getActivity()));
					fileNameLabel.setText(fileWeAreCopying.prettyName(getActivity()));
				}


			}

		}
		// Clears the error set by the click listener on an empty title as soon as the user types a
		// character.
		title.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				if (title.getText().length() > 0) {
					title.setError(null);
				}
			}
		});

		notes = (EditText) v.findViewById(R.id.noteField);

		nextButton = (Button) v.findViewById(R.id.next_button);
		nextButton2 = (Button) v.findViewById(R.id.nextButton2);

		// When the starting file is also the last one, for example a single file at index 0, the
		// buttons read OK from the start.
		if (currentEditingFileIndex == filesToDownloadFromDevice.size() - 1) {
			nextButton.setText(getString(android.R.string.ok));
			nextButton2.setText((getString(android.R.string.ok)));
		}

		AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(v)
				.create();

		// Order matters: fileWeAreCopying is captured before the index is incremented. As a
		// result, postFileTitleSaved is told about the file just saved, not the next one.
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (validateForm()) {
					Log.i("Rides",
							"Downlload title = " + title.getText().toString());

					final BleFitFile fileWeAreCopying = filesToDownloadFromDevice
							.get(currentEditingFileIndex);
					Ride newRide = Ride.fromBleFitFile(getActivity(),
							fileWeAreCopying, title.getText().toString(),
							notes.getText().toString());
					newRide.save(getActivity());
					notes.setText("");
					currentEditingFileIndex++;
					fileCountLabel.setText((currentEditingFileIndex + 1) + " "
							+ getString(R.string.one_of_five_of) + " "
							+ filesToDownloadFromDevice.size());

					FitFileUploadManager.postFileTitleSaved(getActivity(),
							fileWeAreCopying);

					// While files remain, the form is refilled for the next file. Otherwise the
					// dialog closes.
					if (currentEditingFileIndex < filesToDownloadFromDevice.size()) {
						BleFitFile nextFile = filesToDownloadFromDevice.get(currentEditingFileIndex);
						title.setText(nextFile.prettyName(getActivity()));
						String nicerName = "";
						// The label shows the next file's sortTime, using the 24-hour pattern or
						// the 12-hour pattern with AM/PM depending on the user's time-format
						// setting.
						nicerName = settings.timeFormatIs24hr() ? new DateTime(
								filesToDownloadFromDevice.get(currentEditingFileIndex).sortTime)
								.toString("MMM dd yyyy HH:mm", Locale.getDefault())
								: new DateTime(
										filesToDownloadFromDevice.get(currentEditingFileIndex).sortTime)
										.toString("MMM dd yyyy hh:mm aa", Locale.getDefault());

						fileNameLabel.setText(nicerName);

						// With three files, index 1 shows Next and index 2 shows OK, so the button
						// on the last file signals that it finishes the dialog.
						if (currentEditingFileIndex < filesToDownloadFromDevice.size() - 1) {
							nextButton.setText(getString(R.string.Next));
							nextButton2.setText(getString(R.string.Next));
						} else {
							nextButton.setText(getString(R.string.OK));
							nextButton2.setText((getString(R.string.OK)));
						}

						// Looks up the ride under the current username first, then under the
						// "route" user if none is found.
						Ride ride = Ride.loadFromDb(getActivity(),
								filesToDownloadFromDevice.get(currentEditingFileIndex).fileName,
								settings.username());
						if (ride == null){
							ride = Ride.loadFromDb(getActivity(),
									filesToDownloadFromDevice.get(currentEditingFileIndex).fileName,
									"route");
						}
						if (ride != null) {
							notes.requestFocus();
							String rideTitle = ride.getTitle();
							if (rideTitle == null) {
								title.setText("");
							} else {
								title.setText(rideTitle);
								notes.setText(ride.getNote());
								// Pre-selects the stored title so typing replaces it. The delayed
								// selectAll repeats the selection after 50 ms, and the focus
								// listener reselects whenever the field regains focus.
								title.selectAll();
								title.requestFocus();
								title.setSelectAllOnFocus(true);

								title.postDelayed(new Runnable() {
									@Override
									public void run() {
										title.selectAll();
									}
								}, 50);

								title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
									@Override
									public void onFocusChange(View v, boolean hasFocus) {
										if (hasFocus) {
											title.selectAll();
										}
									}
								});

							}

							// The ride found for the next file is saved back after its title and
							// notes are copied into the form.
							ride.save(getActivity());
						}

						fileCountLabel.setText((currentEditingFileIndex + 1) + " "
								+ getString(R.string.one_of_five_of) + " "
								+ filesToDownloadFromDevice.size());

						nicerName = settings.timeFormatIs24hr() ? new DateTime(
								filesToDownloadFromDevice.get(currentEditingFileIndex).sortTime)
								.toString("MMM dd yyyy HH:mm", Locale.getDefault())
								:new DateTime(
								filesToDownloadFromDevice.get(currentEditingFileIndex).sortTime)
								.toString("MMM dd yyyy hh:mm aa", Locale.getDefault());
						fileNameLabel.setText(nicerName);

					} else {

						dismiss();
					}

				} else {
					// An empty title leaves the index unchanged and saves nothing, so the same
					// file stays on screen.
					title.setError(getString(R.string.You_must_enter_a_title));
				}

			}

		};

		nextButton.setOnClickListener(clickListener);
		nextButton2.setOnClickListener(clickListener);
		// Combined with the fragment's setCancelable(false) in show, back presses and outside taps
		// do not close the dialog.
		dialog.setCancelable(false);

		// The host activity is cast to BaseActivity, so showing this dialog from any other
		// activity type throws ClassCastException here.
		GetFirmwareVersionNumbers.getFirmwareVersion((BaseActivity)getActivity());
		return dialog;
	}

	private boolean validateForm() {
		// Any single character passes, including a space.
		return title.getText().length() >= 1;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the index and list under the keys onCreateDialog reads back, so a re-created
		// dialog continues from the same file.
		outState.putInt("currentEditingFileIndex", currentEditingFileIndex);
		outState.putSerializable(FILES_EXTRA, filesToDownloadFromDevice);
	}

	/**
	 * Shows the dialog.
	 */
	public static final BleFileDownloadDialog show(
			FragmentManager manager,
			ArrayList<BleFitFile> filesToDownloadFromDeviceList,
			boolean cloudSync) {

		// Returns null without showing anything when there is no manager or no files, so callers
		// must check the result.
		if (manager == null || filesToDownloadFromDeviceList == null
				|| filesToDownloadFromDeviceList.size() == 0) {

			Log.e("Rides", "Not launching ble download dialog no filesToDownloadFromDevice ");

			return null;
		}

		final BleFileDownloadDialog dialog = new BleFileDownloadDialog();
		dialog.setCancelable(false);
		final Bundle args = new Bundle();

		// The bundle receives its own new list rather than the caller's, so later changes to the
		// caller's list do not change the arguments.
		final ArrayList<BleFitFile> allFilesWeWantToDownloadList = new ArrayList<BleFitFile>();
		for (BleFitFile bleFitFile : filesToDownloadFromDeviceList) {
			allFilesWeWantToDownloadList.add(bleFitFile);
		}
		args.putSerializable(FILES_EXTRA, allFilesWeWantToDownloadList);
		// Sums fileSizeInBytes across all files into an int; for example, files of 1000 and 2500
		// bytes give 3500.
		int totalSize = 0;
		for (BleFitFile bleFitFile : filesToDownloadFromDeviceList) {
			totalSize += bleFitFile.fileSizeInBytes;
		}
		args.putInt("totalDownloadSize", totalSize);
		args.putBoolean("syncToCloud", cloudSync);
		dialog.setArguments(args);
		dialog.show(manager, "BleFileDownloadDialog");
		return dialog;
	}

}
