package com.zoho.zvoicesdk
