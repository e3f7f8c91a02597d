{"moreApps":[
 {"id":"1","appName":"Runes","desc":"The runic alphabets and what each rune means.","image":"https://more-apps.example/images/runes.png","cover":"https://more-apps.example/images/runes-cover.png","url":"https://play.google.com/store/apps/details?id=com.example.runes"},
 {"id":"2","appName":"Tarot","desc":"The 78 cards of the tarot deck, with their meanings.","image":"https://more-apps.example/images/tarot.png","cover":"https://more-apps.example/images/tarot-cover.png","url":"https://play.google.com/store/apps/details?id=com.example.tarot"}
]}
