/*
 * Merges MVP.View and Load.Refresh into one interface, adding no members.
 */
package com.garravio.base.ui.base

interface BaseListView: MVP.View, Load.Refresh
