package com.lanvitix.gpsally.ui.training

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.ui.BluetoothBoundActivity
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment

import dbg.Log

/**
 * Shown instead of a direct send when a workout uses two or more data types. Each type is a row;
 * the device shows the types in the order listed here, and a type switched off is left out of the
 * file. Tapping a row switches it off, or back on as the last one, so tapping in turn sets any
 * order. The send action builds the file in that order and sends it to the connected device.
 */
class TrainingScreenSetup : BluetoothBoundActivity() {

    private var trainingFile: TrainingFile? = null
    private var dataTypes: List<TrainingDataType> = emptyList()
    /**
     * The types that are sent, in the order the device shows them.
     */
    private val order = ArrayList<TrainingDataType>()
    private var listView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val file = intent.getSerializableExtra(EXTRA_TRAINING_FILE) as? TrainingFile
        if (file == null) {
            finish()
            return
        }
        trainingFile = file
        // The file's types come from a set, so they are listed in declaration order.
        dataTypes = (file.dataTypes ?: ArrayList()).sortedBy { it.ordinal }
        @Suppress("UNCHECKED_CAST")
        val savedOrder = savedInstanceState?.getSerializable(STATE_ORDER) as? ArrayList<TrainingDataType>
        order.addAll(savedOrder ?: dataTypes)

        setContentView(R.layout.gps_settings_activity)
        findViewById<Toolbar>(R.id.toolbar)?.let { setSupportActionBar(it) }
        supportActionBar?.customView = View.inflate(this, R.layout.actionbar_custom_view_home, null)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        val container = findViewById<ViewGroup>(R.id.gps_settings_activity) ?: return
        layoutInflater.inflate(R.layout.display_module_settings_options_fragment, container, true)
        container.findViewById<TextView>(R.id.titleBar)?.text = file.name
        listView = container.findViewById(R.id.list)
        listView?.layoutManager = LinearLayoutManager(this)
        listView?.adapter = DataTypeAdapter()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(STATE_ORDER, ArrayList(order))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.done_button_menu, menu)
        menu.findItem(R.id.done)?.setTitle(R.string.send_to_gps)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.done) {
            send()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun toggle(type: TrainingDataType) {
        if (!order.remove(type)) {
            order.add(type)
        }
        listView?.adapter?.notifyDataSetChanged()
    }

    private fun send() {
        val file = trainingFile ?: return
        if (order.isEmpty()) {
            Toast.makeText(this, R.string.Error, Toast.LENGTH_SHORT).show()
            return
        }
        val dataTypeOrder = ArrayList(order)
        runOnBind {
            if (bluetoothLeService?.isConnected() != true) {
                showMustConnect()
                return@runOnBind
            }
            Log.i("Train", "Sending " + file.name + " with " + dataTypeOrder.toString())
            val progress = ProgressDialogFragment.show(supportFragmentManager, getString(R.string.Please_Wait), false, false)
            bluetoothLeService?.sendTrainingFile(file.binary(dataTypeOrder), file.provider) {
                progress?.let {
                    try {
                        it.dismiss()
                    } catch (e: Exception) {
                    }
                }
                Toast.makeText(this, "Training file sent", Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }

    private fun title(type: TrainingDataType): String {
        return when (type) {
            TrainingDataType.FTP -> getString(R.string.FTP)
            TrainingDataType.MaxHR -> getString(R.string.str_Max_HR)
            TrainingDataType.Speed -> getString(R.string.str_Speed)
            TrainingDataType.Cadence -> getString(R.string.str_Cadence)
            TrainingDataType.HR -> getString(R.string.str_HeartRate)
            TrainingDataType.HRZone -> getString(R.string.Heart_Rate_Zone)
            TrainingDataType.Power -> getString(R.string.str_Power)
            TrainingDataType.PowerZone -> getString(R.string.Power_Zone)
            TrainingDataType.Invalid -> "!"
        }
    }

    inner class DataTypeAdapter : RecyclerView.Adapter<DataTypeAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.settingsoptions_fragment_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val type = dataTypes[position]
            holder.title?.text = title(type)
            val index = order.indexOf(type)
            // Position on the device screen, or a dash for a type that is left out.
            holder.value?.text = if (index >= 0) (index + 1).toString() else "\u2013"
            holder.title?.alpha = if (index >= 0) 1f else 0.5f
            holder.itemView.setOnClickListener { toggle(type) }
        }

        override fun getItemCount(): Int {
            return dataTypes.size
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView? = view.findViewById(R.id.content)
            val value: TextView? = view.findViewById(R.id.content2)
        }
    }

    companion object {
        const val EXTRA_TRAINING_FILE = "EXTRA_TRAINING_FILE"
        private const val STATE_ORDER = "order"

        fun startActivity(context: Context, trainingFile: TrainingFile?) {
            val intent = Intent(context, TrainingScreenSetup::class.java)
            intent.putExtra(EXTRA_TRAINING_FILE, trainingFile)
            context.startActivity(intent)
        }
    }
}
