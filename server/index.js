// The game's backend: parse-server on 127.0.0.1:1337/parse; `node index.js seed` loads seed.json into it.
const url = 'http://127.0.0.1:1337/parse', appId = 'wouldyourather', masterKey = 'wyr-master-key';
if (process.argv[2] !== 'seed') {
  require('parse-server').ParseServer.startApp({
    appId, masterKey, clientKey: 'wyr-client-key', masterKeyIps: ['127.0.0.1', '::1'],
    databaseURI: 'postgres://wyr:wyr@127.0.0.1:5432/wyr', host: '127.0.0.1', port: 1337, serverURL: url,
  });
} else {
  const seed = require('./seed.json');
  const post = async (path, body) => {
    const r = await fetch(url + path, { method: 'POST', body: JSON.stringify(body), headers: {
      'X-Parse-Application-Id': appId, 'X-Parse-Master-Key': masterKey, 'Content-Type': 'application/json' } });
    if (!r.ok) throw new Error(path + ': ' + r.status + ' ' + (await r.text()));
  };
  (async () => {
    await post('/schemas/feedback', { fields: { text: { type: 'String' } } });
    for (const cls of ['preguntasEN', 'preguntas', 'preguntasPT'])
      for (const [i, [first, second, first_nvotes, second_nvotes, priority]] of seed[cls].entries())
        await post('/classes/' + cls, { idQ: i + 1, first, second, first_nvotes, second_nvotes, approved: 1, priority });
    await post('/classes/params', seed.params);
    await post('/classes/AdNetwork', seed.AdNetwork);
  })();
}
